// Part of the learning API stand-in (see ApiServer): special courses and the paper library.
package apistub;

final class CourseApi {
    static void register(ApiServer api) {
    }
}
