/*
 * Binds incoming ChatKit text messages, rendering the body as HTML and showing the sender's
 * display name. The base holder binds first, then these views are overwritten.
 */
package au.com.lannelio.bpchat.customview

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import au.com.lannelio.bpchat.MyMessage
import au.com.lannelio.bpchat.R
import com.stfalcon.chatkit.messages.MessageHolders

class CustomIncomingTextMessageViewHolder(itemView: View) : MessageHolders.IncomingTextMessageViewHolder<MyMessage>(itemView, null) {

    override fun onBind(message: MyMessage) {
        super.onBind(message)

        val messageText = itemView.findViewById<TextView>(R.id.messageText)
        messageText?.let { textView ->
            if (Build.VERSION.SDK_INT >= 24) {
                // API 24 and later take an explicit mode; compact mode separates block elements
                // with single line breaks.
                textView.text = Html.fromHtml(message.message, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                textView.text = Html.fromHtml(message.message)
            }
        }

        val displayName = itemView.findViewById<TextView>(R.id.tvDisplayName)
        // Skipped when the layout has no such view.
        displayName?.let {
            it.text = message.messageUser.displayName
        }
    }

}
