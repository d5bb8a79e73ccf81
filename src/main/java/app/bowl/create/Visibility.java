/*
 * Two visibility values that CreateBowlFragment stores in form.callback, chosen from
 * form.cacheEnabled.
 */
package app.bowl.create;

public enum Visibility {
    PUBLIC, PRIVATE
}
