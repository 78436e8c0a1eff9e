// Stand-in for the SDK's copy of a splitter result.
package c.c.b.d.k.a;

import java.util.ArrayList;

public class ro2 extends ArrayList<String> {
}
