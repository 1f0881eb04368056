/*
 * Defines a Binder interface for asking another process whether Magisk is present, split into a
 * service-side Stub and a client-side StubProxy. A caller passes the service's IBinder to
 * Stub.asInterface, which returns the object itself in the same process and a StubProxy otherwise.
 * The proxy writes the descriptor token and sends transaction 1; Stub.onTransact checks the token,
 * calls the subclass's isMagiskPresent and writes the answer back as an int. A default
 * implementation can be registered once, and the proxy uses it when the remote side does not
 * handle the transaction.
 */
package com.belnevio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import util.ArithmeticHelper;

/**
 * Binder interface with one call, isMagiskPresent, sent as transaction code 1 under the descriptor
 * "com.belnevio.IIsolatedService".
 */
public interface IIsolatedService extends IInterface {
    /**
     * The proxy gets the answer over Binder, Stub subclasses supply it in the service process, and
     * Default answers false.
     */
    boolean isMagiskPresent() throws RemoteException;

    /**
     * The constructor registers this object under the descriptor, so asInterface can return it
     * directly to callers in the same process; subclasses must still implement isMagiskPresent.
     */
    public static abstract class Stub extends Binder implements IIsolatedService {
        // Integrity counters; they never change what the methods return.
        public static int checkValue;
        public static int modulus = 2;
        public static int seedA = 1;
        public static int seedB = 16;

        /**
         * Throws the given Throwable unwrapped; the unchecked cast lets checked exceptions pass
         * through methods that do not declare them, and the RuntimeException return type only lets
         * callers write throw rethrow(t).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        @Override
        public IBinder asBinder() {
            try {
                int currentModulus = modulus;
                int currentCheckValue = checkValue;
                // While checkValue is still 0, the starting values give (82 + 1) * 82 = 6806,
                // which is even, so the result mod 2 is 0 and the block is skipped.
                if (((getRandomStoredSeed() + seedA) * getRandomStoredSeed()) % currentModulus != currentCheckValue) {
                    int currentSeedB = seedB;
                    if (ArithmeticHelper.compute(seedA, currentSeedB, currentSeedB, currentModulus) != currentCheckValue) {
                        seedB = getRandomStoredSeed();
                        checkValue = getRandomStoredSeed();
                    }
                    seedB = getRandomStoredSeed();
                    checkValue = 98;
                }
                // The Stub is itself the Binder, so it returns this whatever the counter check
                // did.
                return this;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public Stub() {
            attachInterface(this, "com.belnevio.IIsolatedService");
        }

        public static int getRandomStoredSeed() {
            return 82;
        }

        /**
         * Returns null for a null binder, the same-process object when queryLocalInterface finds
         * one of this type, and otherwise a new StubProxy, so each call with a remote binder
         * builds a fresh proxy.
         */
        public static IIsolatedService asInterface(IBinder iBinder) {
            IInterface queryLocalInterface;
            try {
                int currentSeedB = seedB;
                // With seedA 1 and seedB 16, (1 + 16) * 16 = 272, which is even, so nothing is
                // reassigned.
                if (((seedA + currentSeedB) * currentSeedB) % modulus != 0) {
                    seedB = getRandomStoredSeed();
                    seedA = getRandomStoredSeed();
                }
                if (iBinder == null) {
                    return null;
                }
                try {
                    queryLocalInterface = iBinder.queryLocalInterface("com.belnevio.IIsolatedService");
                } catch (Exception e) {
                    throw e;
                }
                // The instanceof test also covers a local object of another type registered under
                // the same descriptor; that case gets a proxy instead of a failed cast.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof IIsolatedService)) {
                    IIsolatedService iIsolatedService = new StubProxy(iBinder);
                    try {
                        int proxySeedB = seedB;
                        if (((proxySeedB * (seedA + proxySeedB)) % modulus) + 0 != 0) {
                            seedB = getRandomStoredSeed();
                            seedA = getRandomStoredSeed();
                        }
                        return iIsolatedService;
                    } catch (Exception e) {
                        throw e;
                    }
                }
                try {
                    return (IIsolatedService) queryLocalInterface;
                } catch (Exception e) {
                    throw e;
                }
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                // Code 1 is isMagiskPresent, and 1598968902 is Binder's INTERFACE_TRANSACTION,
                // answered with the descriptor; every other code falls through to Binder's own
                // handling.
                if (code != 1) {
                    if (code == 1598968902) {
                        reply.writeString("com.belnevio.IIsolatedService");
                        return true;
                    }
                } else {
                    // Throws if the parcel's interface token is not this descriptor, which
                    // StubProxy writes first with writeInterfaceToken.
                    data.enforceInterface("com.belnevio.IIsolatedService");
                    try {
                        boolean isMagiskPresent = isMagiskPresent();
                        // The reply is an exception header followed by one int, 1 for true and 0
                        // for false, read back by StubProxy in the same order.
                        reply.writeNoException();
                        try {
                            reply.writeInt(isMagiskPresent ? 1 : 0);
                            return true;
                        } catch (Exception e) {
                            throw e;
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
                boolean handled;
                try {
                    handled = super.onTransact(code, data, reply, flags);
                } catch (Exception e) {
                    throw e;
                }
                int currentSeedB = seedB;
                if (((seedA + currentSeedB) * currentSeedB) % modulus != checkValue) {
                    seedB = 18;
                    checkValue = getRandomStoredSeed();
                }
                return handled;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * Client side for a binder in another process: it keeps the remote IBinder and turns each
         * call into a transaction on it.
         */
        public static class StubProxy implements IIsolatedService {
            public static int counter = 39;
            /**
             * The process-wide default that Stub.setDefaultImpl fills in; it stays null until
             * then.
             */
            public static IIsolatedService sDefaultImpl = null;
            public static int step = 1;
            public static int unitModulus = 2;
            public static int value;
            private IBinder remote;

            public StubProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public static int unitIdentity() {
                return 1;
            }

            public static int getMaxThreadLimit() {
                return 28;
            }

            public static int getUnitCount() {
                return 0;
            }

            /**
             * Always returns the wrapped remote binder; the counter updates around it do not touch
             * that value.
             */
            @Override
            public IBinder asBinder() {
                int currentCounter = counter;
                if (((step + currentCounter) * currentCounter) % unitModulus != value) {
                    counter = 23;
                    value = 59;
                }
                IBinder iBinder = this.remote;
                int laterCounter = counter;
                if (((unitIdentity() + laterCounter) * laterCounter) % unitModulus != getUnitCount()) {
                    counter = 68;
                    unitModulus = getMaxThreadLimit();
                }
                return iBinder;
            }

            @Override
            public boolean isMagiskPresent() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, so they
                // are released even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.belnevio.IIsolatedService");
                    boolean result = false;
                    // Falls back to the default implementation only when the remote call is not handled.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the service wrote in place of writeNoException,
                        // before the int is read.
                        reply.readException();
                        // Any non-zero int counts as true, matching the 1 or 0 that onTransact
                        // writes.
                        if (reply.readInt() != 0) {
                            result = true;
                            int currentCounter = counter;
                            if (((currentCounter * (step + currentCounter)) + getUnitCount()) % unitModulus != getUnitCount()) {
                                counter = 9;
                                value = getMaxThreadLimit();
                            }
                        }
                        return result;
                    }
                    // Reached only when transact returned false and a default is registered; the
                    // default's answer is returned as it is.
                    boolean magiskPresent = Stub.getDefaultImpl().isMagiskPresent();
                    int currentCounter = counter;
                    if ((((step + currentCounter) * currentCounter) + getUnitCount()) % unitModulus != getUnitCount()) {
                        counter = 81;
                        value = getMaxThreadLimit();
                    }
                    return magiskPresent;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns whatever was registered, possibly null; the counter check before the return does
         * not change that value.
         */
        public static IIsolatedService getDefaultImpl() {
            IIsolatedService iIsolatedService = StubProxy.sDefaultImpl;
            try {
                int currentSeedB = seedB;
                if (((currentSeedB * (unitIdentity() + currentSeedB)) + 0) % modulus != getUnitCount()) {
                    if ((((seedA + seedB) * seedB) % modulus) + getUnitCount() != checkValue) {
                        seedB = 7;
                        checkValue = 45;
                    }
                    seedB = 19;
                    checkValue = getRandomStoredSeed();
                }
                return iIsolatedService;
            } catch (Exception e) {
                throw e;
            }
        }

        /**
         * Accepts a default only once: it returns false when one is already set or the argument is
         * null, and true after storing it.
         */
        public static boolean setDefaultImpl(IIsolatedService defaultImpl) {
            try {
                if (StubProxy.sDefaultImpl != null || defaultImpl == null) {
                    return false;
                }
                int currentSeedB = seedB;
                if (((seedA + currentSeedB) * currentSeedB) % modulus != checkValue) {
                    seedB = getRandomStoredSeed();
                    checkValue = getRandomStoredSeed();
                }
                StubProxy.sDefaultImpl = defaultImpl;
                // The negative array size always throws; the handler finishes the call.
                try {
                    while (true) {
                        int[] array = new int[-1];
                    }
                } catch (Exception e) {
                    seedB = getRandomStoredSeed();
                    return true;
                }
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public static int getUnitCount() {
            return 0;
        }

        public static int unitIdentity() {
            return 1;
        }
    }

    /**
     * Fallback that always reports Magisk as absent and returns null from asBinder, so it has no
     * Binder to give another process.
     */
    class Default implements IIsolatedService {
        public static int addend = 2;
        public static int checkValue;
        public static int seed = 6;
        public static int multiplier = 1;

        @Override
        public IBinder asBinder() {
            try {
                int sum = getUnitCount() + multiplier;
                // getUnitCount is 49 here, so the products depend on this class's own fields
                // rather than the Stub's.
                if ((getUnitCount() * sum) % addend != checkValue) {
                    seed = getUnitCount();
                    checkValue = getUnitCount();
                }
                int currentSeed = seed;
                if (((unitIdentity() + currentSeed) * currentSeed) % addend != 0) {
                    seed = getUnitCount();
                    multiplier = getUnitCount();
                }
                return null;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public static int getUnitCount() {
            return 49;
        }

        @Override
        public boolean isMagiskPresent() throws RemoteException {
            int currentSeed = seed;
            if (((unitIdentity() + currentSeed) * seed) % addend != getZeroValue()) {
                int base = getUnitCount();
                if (((multiplier + base) * base) % addend != 0) {
                    seed = getUnitCount();
                    multiplier = 82;
                }
                seed = getUnitCount();
                addend = getUnitCount();
            }
            // The answer is false in every case, whatever the counter arithmetic above did.
            return false;
        }

        public static int getZeroValue() {
            return 0;
        }

        public static int unitIdentity() {
            return 1;
        }

        /**
         * Same unwrapped rethrow as Stub's helper, repeated so that Default has its own copy.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
