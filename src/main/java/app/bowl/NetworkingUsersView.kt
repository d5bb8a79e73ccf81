/*
 * Callbacks a presenter uses to show networking user images and their count.
 */
package app.bowl

interface NetworkingUsersView {
    fun setImages(imageList: ArrayList<String>)
    fun setNetworkingUserCount(numberOfNetworkingUsers: Int)
}
