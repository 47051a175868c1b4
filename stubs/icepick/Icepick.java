// Stand-in for Icepick (frankiesardo/icepick, not served by Maven Central): finds the committed
// <Class>$$Icepick injector of a target's class (or nearest superclass that has one) and lets it
// write the @State fields into a Bundle or read them back.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    public static void saveInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.save(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> cls) {
        if (INJECTORS.containsKey(cls)) {
            return INJECTORS.get(cls);
        }
        Injector.Object<Object> injector = null;
        if (cls != null && cls != Object.class) {
            try {
                injector = (Injector.Object<Object>) Class.forName(cls.getName() + "$$Icepick", true, cls.getClassLoader())
                        .newInstance();
            } catch (ClassNotFoundException e) {
                injector = injectorFor(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the state injector of " + cls.getName(), e);
            }
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
