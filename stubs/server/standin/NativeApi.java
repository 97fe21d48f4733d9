// The stand-in server's endpoints for the native screens (Server/AppServer).
package standin;

final class NativeApi {

    static void register(StandInServer server) {
    }
}
