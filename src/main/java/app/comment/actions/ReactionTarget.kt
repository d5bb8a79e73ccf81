/*
 * Kind of item a reaction targets, with its request string.
 */
package app.comment.actions

enum class ReactionTarget(var value: String)
{
    POST("post"), COMMENT("comment")
}
