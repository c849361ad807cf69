// Part of the learning API stand-in (see ApiServer): growth records, sign-in, newbie tasks and the bean ledger.
package apistub;

final class GrowUpApi {
    static void register(ApiServer api) {
    }
}
