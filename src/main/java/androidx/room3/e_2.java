/*
 * Pairs each class in the map's value lists with an item of the list that is an instance of it,
 * and calls onMatch for each pair. It throws IllegalArgumentException when a class finds no
 * instance or when an item stays unpaired.
 */
package androidx.room3;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

public abstract class e_2 {
    public static final void a(
        Map map,
        List list,
        Function2 keyError,
        Function1 itemError,
        Function2 onMatch) {

        // collect all matching items
        boolean[] matched = new boolean[list.size()];
        Iterator entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();

            KClass key = (KClass)entry.getKey();
            List value = (List)entry.getValue();

            Iterator<KClass> classes = value.iterator();
            while (classes.hasNext()) {
                KClass kClass = classes.next();

                int index = -1;
                // Scanning from the end makes the last instance win: if both x and y in [x, y] are
                // instances of K, K pairs with y.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (kClass.isInstance(list.get(i))) {
                        index = i;
                        matched[i] = true;
                        break;
                    }
                }

                if (index < 0) {
                    Object message = keyError.invoke(kClass, key);
                    throw new IllegalArgumentException(message.toString());
                }

                onMatch.invoke(kClass, list.get(index));
            }
        }

        // test whether all items were matched
        for (int i = list.size() - 1; i >= 0; i--) {
            // This check also runs from the end, so the highest unmatched index is reported; an
            // empty map fails on a non-empty list's last item.
            boolean isMatched = matched[i];

            if (!isMatched) {
                Object item = list.get(i);
                Object message = itemError.invoke(item);
                throw new IllegalArgumentException((String) message);
            }
        }
    }
}
