// Stand-in for a Play services internal enum: StringHelper.checkedListGet takes one for its name.
package c.c.b.d.k.h;

public enum l0 {
}
