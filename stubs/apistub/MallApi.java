// Part of the learning API stand-in (see ApiServer): the bean mall: goods, addresses, exchanges and orders.
package apistub;

final class MallApi {
    static void register(ApiServer api) {
    }
}
