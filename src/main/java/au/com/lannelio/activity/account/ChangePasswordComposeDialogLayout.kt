/*
 * Compose content of the change-password dialog, with state held in remembered MutableStates.
 * Typing writes into the three password states through PasswordField. Save checks them, then posts
 * the request asynchronously. The callback either closes the hosting DialogFragment or puts the
 * error text back into message.
 */
package au.com.lannelio.activity.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import au.com.lannelio.appsapi.SSHelper
import au.com.lannelio.models.customerprofile.PasswordChangeWithOriginalPasswordRequest

import net.servicestack.client.AsyncResult

/**
 * The change-password dialog's content: current, new and repeated new password. Save sends the
 * change to the customer profile service when the new password is given twice alike; the dialog
 * closes once it is accepted, else the error shows.
 */
@Composable
fun ChangePasswordComposeDialogLayout() {
    // The current view is used to find the hosting DialogFragment; FragmentManager.findFragment
    // throws if this content is not shown inside a fragment.
    val view = LocalView.current
    val current = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val repeat = remember { mutableStateOf("") }
    // A null message hides the error line; any text shows it in red under the fields.
    val message = remember { mutableStateOf<String?>(null) }
    // While true, Save is disabled, so repeated taps during a request send nothing more.
    val sending = remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(24.dp)) {
        BasicText("Change password", style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold))
        PasswordField("Current password", current)
        PasswordField("New password", newPassword)
        PasswordField("Repeat new password", repeat)
        message.value?.let { BasicText(it, style = TextStyle(color = Color(0xFFD32F2F))) }
        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            BasicText("Cancel", modifier = Modifier.padding(12.dp).clickable {
                FragmentManager.findFragment<DialogFragment>(view).dismiss()
            })
            BasicText("Save", modifier = Modifier.padding(12.dp).clickable(enabled = !sending.value) {
                // Checks run in order, with the first failure shown. For example, new "abc" with
                // repeat "abd" gives the mismatch text. An empty repeat with a filled new password
                // also fails as a mismatch.
                if (current.value.isEmpty() || newPassword.value.isEmpty()) {
                    message.value = "Enter your current and new passwords."
                } else if (newPassword.value != repeat.value) {
                    message.value = "The new passwords do not match."
                } else {
                    // Any earlier error is cleared before the request goes out.
                    message.value = null
                    sending.value = true
                    SSHelper.getCustomerProfileServiceClient().postAsync("password",
                        PasswordChangeWithOriginalPasswordRequest(current.value, newPassword.value), String::class.java,
                        object : AsyncResult<String>() {
                            override fun success(response: String?) {
                                // dismissAllowingStateLoss is used because the reply can arrive
                                // after the host's state was saved, where a plain dismiss would
                                // throw.
                                FragmentManager.findFragment<DialogFragment>(view).dismissAllowingStateLoss()
                            }

                            // Resetting sending re-enables Save for another try. If the exception
                            // has no message, message becomes null and no error text appears.
                            override fun error(ex: Exception) {
                                sending.value = false
                                message.value = ex.message
                            }
                        })
                }
            })
        }
    }
}

@Composable
private fun PasswordField(label: String, value: MutableState<String>) {
    Spacer(Modifier.height(12.dp))
    BasicText(label, style = TextStyle(fontSize = 14.sp))
    BasicTextField(
        value = value.value,
        onValueChange = { value.value = it },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        modifier = Modifier.fillMaxWidth().background(Color(0xFFF0F0F0)).padding(8.dp),
    )
}
