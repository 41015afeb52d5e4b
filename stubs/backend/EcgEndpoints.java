// Part of the back-end stand-in (see BackendServer): the ecg endpoints.
package backend;

final class EcgEndpoints {

    private EcgEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
