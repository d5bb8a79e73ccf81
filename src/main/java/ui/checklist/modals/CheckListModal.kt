/*
 * Shows a modal bottom sheet over the caller's content, and the given checklist task decides which
 * sheet is shown. Each branch passes the Boolean that its sheet reports to onDismiss, together
 * with the task that opened it. The same sheetState object drives the layout and is handed to
 * every sheet content.
 */
package ui.checklist.modals

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ChecklistTask
import com.vallevia.fishbowl.model.ChecklistType
import app.util.getCurrentUser

@Composable
fun CheckListModal(
    sheetState: ModalBottomSheetState,
    task: ChecklistTask?,
    onDismiss: (ChecklistTask?, Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // This check runs on every recomposition, not only when the sheet closes. Whenever the sheet
    // is not visible, any soft keyboard is hidden. The controller may be null, so the call is made
    // with a safe call.
    if (sheetState.isVisible.not()){
        keyboardController?.hide()
    }

    // Only the top two corners of the sheet are rounded. Its background is a dark fixed colour in
    // the system dark theme and white otherwise. The scrim behind it is black at 50% alpha.
    ModalBottomSheetLayout(
        sheetContent = {
            when (task) {
                // If task is null or any value not listed here, the else branch shows the same
                // anonymity sheet as EXPLORE_ANONYMITY.
                ChecklistTask.REACTION_TYPES -> {
                    ReactionsType(
                        sheetState
                    ) { onDismiss(task, it) }
                }

                ChecklistTask.NOTIFICATIONS -> TurnNotificationModal(sheetState) {
                    onDismiss(task, it)
                }

                ChecklistTask.EXPLORE_ANONYMITY -> {
                    AnonymityOptionDialogSheetContent(
                        sheetState,
                        onResult = {
                            onDismiss(task, it)
                        }
                    )
                }

                ChecklistTask.JOIN_ONE_BOWL -> {
                    JoinBowlModal(sheetState) {
                        onDismiss(task, it)
                    }
                }

                ChecklistTask.COMMENT -> {
                    // This is the only branch that passes an extra argument:
                    // ChecklistType.TUTORIAL as the type.
                    CommentPostModal(
                        sheetState,
                        type = ChecklistType.TUTORIAL
                    ) {
                        onDismiss(task, it)
                    }
                }

                ChecklistTask.ACCELERATE_VERIFICATION -> AccelerateVerificationModal(
                    sheetState = sheetState,
                ) {
                    onDismiss(task, it)
                }

                ChecklistTask.COMPANY_BOWL -> {
                    // The user is read during composition. A null user fails both == true checks
                    // and gets ViewCompanyBowl. The teacher check comes first, so a user who is
                    // both teacher and medical sees ViewYourStateTeaching.
                    val user = getCurrentUser()
                    when {
                        user?.isTeacher() == true -> {
                            ViewYourStateTeaching(sheetState) {
                                onDismiss(task, it)
                            }
                        }
                        user?.isMedical() == true -> {
                            VisitTitleBowl(sheetState) {
                                onDismiss(task, it)
                            }
                        }
                        else -> {
                            ViewCompanyBowl(sheetState) {
                                onDismiss(task, it)
                            }
                        }
                    }
                }

                else -> AnonymityOptionDialogSheetContent(
                    sheetState,
                    onResult = {
                        onDismiss(task, it)
                    }
                )
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.size_40),
            topEnd = dimensionResource(id = R.dimen.size_40),
        ),
        sheetElevation = dimensionResource(id = R.dimen.elevation_10),
        sheetBackgroundColor = if (isSystemInDarkTheme()) Color(0xFF110F1C) else Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        content = content
    )
}
