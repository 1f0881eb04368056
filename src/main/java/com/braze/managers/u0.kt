/*
 * Builds, in one constructor, the whole graph of SDK objects for one API key and stored user id,
 * and exposes it through public fields. Two strings read at construction, g from the offline user
 * storage provider and h from the configured API key, are passed into most storage and manager
 * constructors. The order of construction follows dependencies. The object in l is built first and
 * passed nearly everywhere, and w is built once its inputs exist and is then handed to later
 * managers and storage. o is created last from most of the rest, and dispatch on p_2 is switched
 * on or off near the end according to isDispatchEnabled.
 */
package com.braze.managers

import android.app.AlarmManager
import android.content.Context
import com.braze.configuration.BrazeConfigurationProvider

/** Creates and wires together the SDK's storage, managers and request dispatching. */
class u0(
    applicationContext: Context,
    offlineUserStorageProvider: com.braze.configuration.e,
    configurationProvider: BrazeConfigurationProvider,
    externalEventPublisher: com.braze.events.e,
    deviceIdProvider: e0,
    registrationDataProvider: g0,
    pushDeliveryManager: i0,
    useRequestQueue: Boolean,
    isDispatchEnabled: Boolean,
    deviceDataProvider: d0,
    isOfflineMode: Boolean,
) : h0 {
    @JvmField val a: Context = applicationContext
    @JvmField val b: BrazeConfigurationProvider = configurationProvider
    @JvmField val c_3: e0 = deviceIdProvider
    @JvmField val d: i0 = pushDeliveryManager
    @JvmField val e: d0 = deviceDataProvider
    @JvmField val f: Boolean = isOfflineMode
    /**
     * g and h are fixed for the object's life; constructors receive them as a pair, in either
     * order depending on the constructor.
     */
    @JvmField val g: String = offlineUserStorageProvider.a()
    @JvmField val h: String = configurationProvider.brazeApiKey.a

    /**
     * i needs only the context, so it can be created in its initializer; l, w and j all take it
     * later.
     */
    @JvmField val i: com.braze.storage.a0 = com.braze.storage.a0(applicationContext)
    @JvmField val l: com.braze.events.d
    @JvmField val m: com.braze.storage.e0
    @JvmField val n: com.braze.managers.y
    @JvmField val p_2: com.braze.dispatch.f
    @JvmField val q: com.braze.managers.r
    @JvmField val r: com.braze.managers.z
    @JvmField val s: k0
    @JvmField val t: com.braze.storage.z
    @JvmField val u: com.braze.storage.y
    @JvmField val v: com.braze.storage.b0
    @JvmField val w: com.braze.managers.m
    @JvmField val x: BrazeGeofenceManager
    @JvmField val y: com.braze.managers.k
    @JvmField val z: a0
    @JvmField val A: com.braze.managers.h
    @JvmField val B: com.braze.storage.x
    @JvmField val C: com.braze.storage.p
    @JvmField val D: com.braze.requests.h
    @JvmField val E: com.braze.requests.framework.g
    @JvmField val F: com.braze.triggers.managers.f
    @JvmField val j: com.braze.storage.h0
    @JvmField val k: com.braze.storage.r
    @JvmField val o: com.braze.events.a_2

    init {
        val requestUtil = com.braze.requests.util.a_2(applicationContext)
        // l must exist before nearly every later field, since m, n, p_2, q, s and most managers
        // take it.
        l = com.braze.events.d(i, true)
        m = com.braze.storage.e0(applicationContext, h, l)
        n = com.braze.managers.y(m, l, applicationContext, g, h)
        s0(m, l, applicationContext)

        val sessionStorage = com.braze.storage.s(
            com.braze.storage.g0(applicationContext, g, h),
            l,
        )
        val dispatchTaskFactory = com.braze.dispatch.a_2(applicationContext)
        // p_2 gets l and the task factory here, but its dispatch flag and start calls are only
        // applied at the end of init.
        p_2 = com.braze.dispatch.f(
            applicationContext,
            l,
            dispatchTaskFactory
        )

        // The system AlarmManager is handed to q together with the configured session timeout in
        // seconds and whether that timeout counts from session start.
        val sessionAlarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        q = com.braze.managers.r(
            applicationContext,
            sessionStorage,
            l,
            externalEventPublisher,
            sessionAlarmManager,
            configurationProvider.sessionTimeoutSeconds,
            configurationProvider.isSessionStartBasedTimeoutEnabled,
        )
        r = com.braze.managers.z(com.braze.storage.v(com.braze.storage.f0(applicationContext, g, h), l))
        s = k0(applicationContext, h, g, l, m)
        t = com.braze.storage.z(applicationContext, g, h)
        val inAppMessageStorage = com.braze.managers.n(applicationContext, l, m)
        u = com.braze.storage.y(applicationContext, h, g)
        v = com.braze.storage.b0(applicationContext, g, h)

        // w depends on q, r, s, u and the in-app message storage, so all of them are built first;
        // x, y, z, A, B, C and F all take w afterward.
        w = com.braze.managers.m(
            applicationContext,
            g,
            h,
            q,
            l,
            configurationProvider,
            m,
            r,
            inAppMessageStorage,
            i,
            s,
            pushDeliveryManager,
            u,
        )
        x = BrazeGeofenceManager(
            applicationContext,
            h,
            w,
            configurationProvider,
            m,
            l,
        )
        y = com.braze.managers.k(
            applicationContext,
            w,
            configurationProvider,
        )
        z = a0(
            applicationContext,
            h,
            g,
            l,
            externalEventPublisher,
            m,
            w,
        )
        A = com.braze.managers.h(
            applicationContext,
            h,
            g,
            l,
            externalEventPublisher,
            m,
            w,
        )

        B = com.braze.storage.x(applicationContext, g, w)
        C = com.braze.storage.p(applicationContext, g, h, w, "36.0.0")
        val brazeHttpClient = com.braze.communication.e(com.braze.communication.b(com.braze.communication.c.a))
        val requestExecutor = com.braze.requests.u(
            brazeHttpClient,
            l,
            externalEventPublisher,
            B,
            m,
            C,
            w,
            requestUtil,
        )
        D = com.braze.requests.h(l, w)
        // E pairs the request executor, which combines the HTTP client with l, the external
        // publisher, B, m, C, w and requestUtil, with a dispatcher built around this instance,
        // plus the queue and offline flags.
        E = com.braze.requests.framework.g(
            com.braze.dispatch.h(this),
            requestExecutor,
            useRequestQueue,
            isOfflineMode,
        )
        F = com.braze.triggers.managers.f(
            applicationContext,
            w,
            l,
            externalEventPublisher,
            configurationProvider,
            g,
            h,
            E
        )

        // Caches are not scoped to a user when no user id is stored
        if (g == "") {
            // When g is empty, null replaces both g and h for j and for k, so neither is built
            // with the user or key strings.
            j = com.braze.storage.h0(applicationContext, registrationDataProvider, i, null, null)
            k = com.braze.storage.r(applicationContext, null, null)
        } else {
            j = com.braze.storage.h0(applicationContext, registrationDataProvider, i, g, h)
            k = com.braze.storage.r(applicationContext, g, h)
        }

        // The flag write and the calls after it run under p_2's monitor, so they happen as one
        // step relative to other code that locks p_2. b() always runs first, then f() when
        // dispatch is enabled or c() when it is not.
        synchronized(p_2) {
            p_2.l = isDispatchEnabled
            p_2.b()
            if (isDispatchEnabled) p_2.f() else p_2.c()
        }

        // o is built last because it takes j through a(), k, and F with its h field, and j and k
        // are only assigned in the branch above.
        o = com.braze.events.a_2(
            applicationContext,
            y,
            l,
            w,
            a(),
            k,
            F,
            F.h,
            r,
            x,
            externalEventPublisher,
            configurationProvider,
            C,
            v,
            m,
            z,
            pushDeliveryManager,
            A,
        )
    }

    /**
     * a() returns j; init also calls it when building o, after j has been assigned.
     */
    fun a(): com.braze.storage.h0 = j
}
