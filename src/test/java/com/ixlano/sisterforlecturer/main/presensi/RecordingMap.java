package com.ixlano.sisterforlecturer.main.presensi;

import android.location.Location;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Renderer stand-in for tests: Play services draws the map and can't be had here, so the app's
 * GoogleMap is made over a delegate that only records what the code asks of it.
 */
public final class RecordingMap {
    /** The delegate methods called, by name, with their first argument. */
    public final List<Object[]> calls = new ArrayList<>();
    public final GoogleMap map;

    public RecordingMap() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class));
    }

    public int count(String method) {
        int n = 0;
        for (Object[] call : calls) {
            n += call[0].equals(method) ? 1 : 0;
        }
        return n;
    }

    /** The first arguments of the calls to that method. */
    public List<Object> args(String method) {
        List<Object> args = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(method)) {
                args.add(call[1]);
            }
        }
        return args;
    }

    /** Reports the device's position to the my-location listener the code set. */
    public void moveTo(Location location) throws Exception {
        Object listener = args("setOnMyLocationChangeListener").get(0);
        for (Method m : listener.getClass().getMethods()) {
            if (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == IObjectWrapper.class) {
                m.setAccessible(true);
                m.invoke(listener, ObjectWrapper.wrap(location));
                return;
            }
        }
        throw new IllegalStateException("no location callback");
    }

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(self) : type.getSimpleName();
            }
            calls.add(new Object[]{method.getName(), args == null || args.length == 0 ? null : args[0]});
            Class<?> r = method.getReturnType();
            if (r.isInterface()) {
                return proxy(r);
            }
            if (r == boolean.class) {
                return false;
            }
            if (r == int.class || r == long.class || r == float.class || r == double.class) {
                return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : (Object) 0d;
            }
            return null;
        });
    }
}
