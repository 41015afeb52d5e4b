// Part of the back-end stand-in (see BackendServer): the core endpoints.
package backend;

final class CoreEndpoints {

    private CoreEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
