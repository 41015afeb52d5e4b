// Part of the back-end stand-in (see BackendServer): the service endpoints.
package backend;

final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
