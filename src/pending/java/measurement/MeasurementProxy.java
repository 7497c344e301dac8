/*
 * Implements t8_2 by turning each call into a task object bound to the shared h2_2 service and
 * handing that task to service.b. Methods that only send data return without reading any reply.
 * Query methods attach a new q1_2 receiver, read the reply with receiver.g using a per-call limit,
 * convert it with q1_2.j, and use a default when it is missing. No state is kept here beyond the
 * service reference, except that f's fallback increments the service's f counter.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.h2_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.m2_2;
import com.google.android.gms.internal.measurement.p2_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.r2_2;
import com.google.android.gms.internal.measurement.s2_2;
import com.google.android.gms.internal.measurement.u2_2;
import com.google.android.gms.internal.measurement.v2_2;
import com.google.android.gms.internal.measurement.w2_2;
import com.google.android.gms.internal.measurement.y2_2;
import com.google.android.gms.internal.measurement.z2_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import n8.t8_2;

public final class MeasurementProxy implements t8_2 {
    public final h2_2 service;

    public MeasurementProxy(h2_2 service) {
        this.service = service;
    }

    @Override
    public final void a(String scope, String name, Bundle bundle) {
        h2_2 service = this.service;
        service.b(new k2_2(service, scope, name, bundle));
    }

    @Override
    public final void b(String name) {
        h2_2 service = this.service;
        service.b(new p2_2(service, name));
    }

    @Override
    public final Map<String, Object> c(String scope, String prefix, boolean includeAll) {
        // Reads the reply with limit 5000; a null or empty reply yields the shared immutable empty
        // map.
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new z2_2(service, scope, prefix, includeAll, receiver));
        Bundle bundle = receiver.g(5000L);
        if (bundle == null || bundle.size() == 0) {
            return Collections.EMPTY_MAP;
        }
        HashMap<String, Object> map = new HashMap<>(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only Double, Long and String values are copied; values of any other type in the
            // bundle are dropped.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                map.put(key, value);
            }
        }
        return map;
    }

    @Override
    public final void d(String scope, String name, Bundle bundle) {
        h2_2 service = this.service;
        service.b(new d3_2(service, scope, name, bundle));
    }

    @Override
    public final List<Bundle> e(String scope, String prefix) {
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new m2_2(service, scope, prefix, receiver));
        // q1_2.j extracts the reply as a List, and a missing reply becomes the immutable empty
        // list.
        List list = (List) q1_2.j(receiver.g(5000L), List.class);
        return list == null ? Collections.EMPTY_LIST : list;
    }

    @Override
    public final long f() {
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new u2_2(service, receiver));
        Long value = (Long) q1_2.j(receiver.g(500L), Long.class);
        if (value == null) {
            // Fallback when no value arrives: a Random seeded from nanoTime XOR currentTimeMillis,
            // plus the service's f counter incremented first, so successive fallbacks add 1, 2, 3
            // and so on.
            long nanoTime = System.nanoTime();
            service.b.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            return new Random(seed).nextLong() + ++service.f;
        }
        return value.longValue();
    }

    @Override
    public final String g() {
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new w2_2(service, receiver));
        return (String) q1_2.j(receiver.g(500L), String.class);
    }

    @Override
    public final String h() {
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new y2_2(service, receiver));
        return (String) q1_2.j(receiver.g(500L), String.class);
    }

    @Override
    public final String i() {
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new v2_2(service, receiver));
        // This query passes 50 to receiver.g, where g, h and j pass 500.
        return (String) q1_2.j(receiver.g(50L), String.class);
    }

    @Override
    public final String j() {
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new s2_2(service, receiver));
        return (String) q1_2.j(receiver.g(500L), String.class);
    }

    @Override
    public final int k(String scope) {
        q1_2 receiver = new q1_2();
        h2_2 service = this.service;
        service.b(new b3_2(service, scope, receiver));
        // The largest limit, 10000, is used here; a missing reply returns 25.
        Integer value = (Integer) q1_2.j(receiver.g(10000L), Integer.class);
        if (value == null) {
            return 25;
        }
        return value.intValue();
    }

    @Override
    public final void l(Bundle bundle) {
        h2_2 service = this.service;
        service.b(new l2_2(service, bundle));
    }

    @Override
    public final void m(String name) {
        h2_2 service = this.service;
        service.b(new r2_2(service, name));
    }
}
