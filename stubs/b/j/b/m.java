// Stand-in for a library's labelled value.
package b.j.b;

public class m {
}
