/*
 * Lists the three states a chat can be in, in declared order.
 */
package au.com.lannelio.bpchat

enum class InitState {
    LOADING_CHAT_ID, CONNECTED, ENDED
}
