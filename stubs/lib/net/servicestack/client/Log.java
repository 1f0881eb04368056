// Stand-in for ServiceStack's Java client (not served by the registry): the client's log instance.
package net.servicestack.client;

public final class Log {
    public static final Log Instance = new Log();

    private Log() {
    }
}
