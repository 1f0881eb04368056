/*
 * Wraps another SSLSocketFactory. Cipher-suite queries pass straight through, and each
 * createSocket overload delegates and then passes the new socket through tls.
 */
package com.belnevio.tools

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/** Socket factory that turns TLS 1.2 on for every socket the wrapped factory makes. */
class TLSSSLSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    /**
     * This overload layers over the existing socket s, and autoClose goes to the delegate
     * unchanged.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket = tls(delegate.createSocket(s, host, port, autoClose))
    override fun createSocket(host: String?, port: Int): Socket = tls(delegate.createSocket(host, port))
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket = tls(delegate.createSocket(host, port, localHost, localPort))
    override fun createSocket(host: InetAddress?, port: Int): Socket = tls(delegate.createSocket(host, port))
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = tls(delegate.createSocket(address, port, localAddress, localPort))

    private fun tls(socket: Socket): Socket {
        // Assigning enabledProtocols replaces the whole list, so only TLSv1.2 is left enabled. A
        // socket that is not an SSLSocket is returned untouched.
        if (socket is SSLSocket) socket.enabledProtocols = arrayOf("TLSv1.2")
        return socket
    }
}
