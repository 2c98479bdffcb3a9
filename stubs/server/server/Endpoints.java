/*
 * The server replacement's endpoints, one class an area: each registers the /QLBookCity/*.htm names
 * that its screens call.
 */
package server;

public class Endpoints {
    public static void register(ReaderServer server) {
        StartEndpoints.register(server);
    }
}
