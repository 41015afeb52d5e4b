// Part of the back-end stand-in (see BackendServer): the hospital endpoints.
package backend;

final class HospitalEndpoints {

    private HospitalEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
