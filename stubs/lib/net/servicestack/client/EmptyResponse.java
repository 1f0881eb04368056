// Stand-in for ServiceStack's Java client (not served by the registry): the response type of calls with no body.
package net.servicestack.client;

public class EmptyResponse {
}
