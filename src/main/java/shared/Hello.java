/*
 * Serializable message carrying a single port number, fixed at construction.
 */
package shared;

import java.io.Serializable;

public class Hello implements Serializable {
    private static final long serialVersionUID = 42L;

    private final int port;

    public Hello(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }
}
