// Stand-in for ServiceStack's Java client (not served by the registry): a request DTO naming its response type.
package net.servicestack.client;

public interface IReturn<T> {
    Object getResponseType();
}
