/*
 * Mutable holder carrying a single phone string, empty until assigned.
 */
package elvatix.bijit.duanju.diy.loginAndVip.model

class MobileLoginCheckDataModel {
    var phone = ""
}
