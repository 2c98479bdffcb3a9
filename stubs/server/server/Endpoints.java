/*
 * The server replacement's endpoints, one class an area: each registers the /QLBookCity/*.htm names
 * that its screens call (an area's own state lives in its class's instance).
 */
package server;

public class Endpoints {
    public static void register(ReaderServer server) {
        StartEndpoints.register(server);
        new AccountEndpoints(server);
        ReaderEndpoints reader = new ReaderEndpoints(server);
        new DetailEndpoints(server);
        new StoreEndpoints(server);
        // the sign-in reminder (pushType 2 of the reader's setPushSetting) goes back in memberSign
        new WelfareEndpoints(server, reader.signPush);
    }
}
