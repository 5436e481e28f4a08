/*
 * Declares an empty class with no state or behavior of its own.
 */
package elvatix.bijit.duanju.diy.loginAndVip.model

class UserEvent {
}
