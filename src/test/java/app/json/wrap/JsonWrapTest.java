/*
 * Exercises the JSON wrappers JsonObjectWrapper and JsonArrayWrapper behind JsonObjectApi, plus
 * JsonValue equality. The tests cover typed puts, and opt reads that fall back to defaults. They
 * also cover lenient parsing, deep copies, differences, merging and array adds that can refuse
 * duplicates. Through race, they run concurrent equals, add and putAll calls on shared instances,
 * which must neither hang nor throw.
 */
package app.json.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonWrapTest {

    @Test
    public void putOptAndParse() {
        JsonObjectApi json = JsonObjectWrapper.create();
        json.putInt("n", 7);
        json.putString("s", "12");
        JsonObjectApi inner = JsonObjectWrapper.create();
        inner.putBoolean("b", true);
        json.putObject("o", inner);

        // The object is round-tripped through toString and parseOrEmpty, and optLong turns the
        // stored string "12" into 12.
        JsonObjectApi parsed = JsonObjectWrapper.parseOrEmpty(json.toString());
        assertEquals(Integer.valueOf(7), parsed.optInt("n", 0));
        assertEquals(Long.valueOf(12), parsed.optLong("s", 0L));
        assertEquals("x", parsed.optString("missing", "x"));
        assertTrue(parsed.optObject("o", false).optBoolean("b", false));
        // Reading a non-object key as an object gives an empty object when the flag is true and
        // null when it is false.
        assertEquals(0, parsed.optObject("n", true).length());
        assertNull(parsed.optObject("n", false));
        // Unparseable text gives an empty object from parseOrEmpty, and parse with null and false
        // returns null.
        assertEquals(0, JsonObjectWrapper.parseOrEmpty("{bad").length());
        assertNull(JsonObjectWrapper.parse(null, false));
    }

    @Test
    public void copyDifferenceAndEquality() {
        JsonObjectApi a = JsonObjectWrapper.parseOrEmpty("{\"x\":1,\"y\":\"k\",\"z\":[1,2]}");
        // The copy is deep: adding 3 to the copy's array leaves the original's array at two
        // elements.
        JsonObjectApi copy = a.copy();
        assertEquals(a, copy);
        copy.optArray("z", true).toJsonArray().put(3);
        assertNotEquals(a, copy);
        assertEquals(2, a.optArray("z", true).length());

        JsonObjectApi b = JsonObjectWrapper.parseOrEmpty("{\"x\":1.0,\"y\":\"other\",\"w\":null}");
        // x is dropped because 1 and 1.0 compare equal, and w because its value is null. z appears
        // only in a, so only y remains.
        JsonObjectApi diff = a.difference(b);
        assertEquals("{\"y\":\"other\"}", diff.toString());

        // putAll writes b's values over a's but does not add the null-valued w.
        a.putAll(b);
        assertEquals("other", a.optString("y", ""));
        assertFalse(a.has("w"));

        // JsonValue compares numbers by value across int and long but not a string against a
        // number. NaN is expected to wrap equal to an arbitrary object.
        assertEquals(JsonValue.wrap(null), JsonValue.ofNull());
        assertEquals(JsonValue.ofInt(1), JsonValue.ofLong(1L));
        assertNotEquals(JsonValue.wrap("1"), JsonValue.ofInt(1));
        assertEquals(JsonValue.wrap(Double.NaN), JsonValue.wrap(new Object()));
    }

    @Test
    public void arrayAddsAndReads() {
        JsonArrayWrapper array = (JsonArrayWrapper) JsonArrayWrapper.empty();
        // The boolean argument allows duplicates: a second "a" is refused with false and accepted
        // with true.
        assertTrue(array.addString("a", false));
        assertFalse(array.addString("a", false));
        assertTrue(array.addString("a", true));
        assertTrue(array.addDouble(2.5, false));
        assertEquals(3, array.length());
        assertEquals("a", array.optString(0, null));
        // optInt on 2.5 reads 2, and an index past the end gives the default. A string slot read
        // as an array gives null when the flag is false.
        assertEquals(Integer.valueOf(2), array.optInt(2, 0));
        assertEquals("d", array.optString(9, "d"));
        assertNull(array.optArray(0, false));
    }

    /** Runs both on two threads, n times each, and fails if they don't end within 20 s. */
    static void race(int n, Runnable one, Runnable two) throws Exception {
        Thread[] threads = {new Thread(() -> { for (int i = 0; i < n; i++) one.run(); }),
                new Thread(() -> { for (int i = 0; i < n; i++) two.run(); })};
        Throwable[] failure = new Throwable[1];
        for (Thread t : threads) {
            // Daemon threads cannot keep the JVM running if one of them hangs.
            t.setDaemon(true);
            // An exception on either thread would not fail the test by itself, so the handler
            // keeps it and it is rethrown after the joins.
            t.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
            t.start();
        }
        // Each join waits up to 20 s, so a run in which both threads hang can take up to 40 s
        // before the check.
        for (Thread t : threads) t.join(20000);
        assertFalse("deadlock", threads[0].isAlive() || threads[1].isAlive());
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    @Test
    public void concurrentUseNeitherDeadlocksNorDuplicatesNorBreaksACopy() throws Exception {
        JsonObjectApi a = JsonObjectWrapper.parseOrEmpty("{\"x\":1}"), b = a.copy();
        // Equality is called from both sides at once on two copies of each other, and it must not
        // hang.
        race(100000, () -> a.equals(b), () -> b.equals(a));
        JsonArrayWrapper c = new JsonArrayWrapper(new org.json.JSONArray().put(1)), d = new JsonArrayWrapper(new org.json.JSONArray().put(1));
        race(100000, () -> c.equals(d), () -> d.equals(c));

        // Each thread adds the current length unless it is already there: the array stays 0, 1, 2...
        for (int round = 0; round < 5; round++) {
            JsonArrayWrapper e = (JsonArrayWrapper) JsonArrayWrapper.empty();
            race(2000, () -> e.addValue(e.length(), false), () -> e.addValue(e.length(), false));
            // Position i must hold i. A duplicate or out-of-order add would fail this check, and
            // five rounds give the race more chances to show one.
            for (int i = 0; i < e.length(); i++) assertEquals(Integer.valueOf(i), e.optInt(i, -1));
        }

        JsonObjectApi source = JsonObjectWrapper.create(), target = JsonObjectWrapper.create();
        int[] key = new int[1];
        // Only the first runnable touches key, so no other thread changes it. Each pass puts k(n %
        // 8) and removes k((n + 1) % 8); n = 7 puts k7 and removes k0. Meanwhile the second thread
        // copies source into target and must not throw.
        race(20000, () -> {
            source.putInt("k" + key[0]++ % 8, 1);
            source.remove("k" + key[0] % 8);
        }, () -> target.putAll(source));
    }
}
