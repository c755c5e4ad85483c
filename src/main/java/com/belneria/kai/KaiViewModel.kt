/*
 * Connects a chat screen to REST calls and a websocket, publishing results as LiveData. setConfig
 * must run first, because it stores the config and builds the repository that every other method
 * reads through lateinit fields. initSocket opens the connection and then subscribes to the chat
 * room, fetching chat info first when no room id is cached. Socket callbacks publish typing state
 * and incoming bubbles, while history and link details come from network requests. onCleared
 * destroys the socket manager and nulls it, so the socket calls that follow become no-ops.
 */
package com.belneria.kai

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.me.baseAndroid.AppLogger
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.ApiBuilder
import com.belneria.kai.config.KaiConfig
import com.belneria.kai.domain.DataRepository
import com.belneria.kai.domain.DataSource
import com.belneria.kai.domain.SocketManager
import com.belneria.kai.model.ChatInfoResponse
import com.belneria.kai.model.ChatLink
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.model.EmbedlyResponse
import com.belneria.kai.model.PushItem

import okhttp3.Response

class KaiViewModel : BaseViewModel(), SocketManager.SocketListener {
    private lateinit var dataRepository: DataRepository
    private lateinit var kaiConfig: KaiConfig

    override var networkFailureCallBack: (() -> Unit)? = null

    private val _chatInfo = MutableLiveData<ChatInfoResponse.ChatInfoData>()
    val chatInfo: LiveData<ChatInfoResponse.ChatInfoData> = _chatInfo

    private val _history = MutableLiveData<ArrayList<ChatPayload>>()
    val history: LiveData<ArrayList<ChatPayload>> = _history

    /**
     * Holds the SocketManager singleton itself, so the connection is shared with any other user of
     * that object.
     */
    private var mSocketManager: SocketManager? = SocketManager

    private val _showTyping = MutableLiveData<Boolean>()
    val showTyping: LiveData<Boolean> = _showTyping

    /**
     * Bound to the main looper so bubbles are set on the main thread one at a time, in arrival
     * order.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val _chatBubbleReceived = MediatorLiveData<ChatPayload>()
    val chatBubbleReceived: LiveData<ChatPayload> = _chatBubbleReceived

    override fun showTyping() {
        _showTyping.postValue(true)
    }

    override fun hideTyping() {
        _showTyping.postValue(false)
    }

    override fun onMessageReceived(string: String?) {
        AppLogger.d("SOCKET_MANAGER : ", string ?: "")
    }

    override fun onConnectionClosed(code: Int, reason: String?) {
        AppLogger.d("SOCKET_MANAGER : ", reason ?: "")
    }

    override fun onConnectionFailure(throwable: Throwable?) {
        AppLogger.d("SOCKET_MANAGER : ", throwable?.message ?: "")
    }

    override fun onConnectionOpened(response: Response?) {

    }

    override fun onChatBubbleReceived(chatPayload: ChatPayload) {
        // Each bubble is posted on its own: postValue keeps only the last of values posted before the
        // main thread runs, which dropped bubbles that came in a burst.
        mainHandler.post { _chatBubbleReceived.value = chatPayload }
    }


    /**
     * Registers ChatHistoryCustomDeserializer for ChatPayload so each element of the "data" array
     * is parsed by it, and the list keeps the array's order.
     */
    private fun getChatPayloadsFromJson(payloadResponse: JsonObject): ArrayList<ChatPayload> {
        val chatPayloads: ArrayList<ChatPayload> = ArrayList()

        val jsonArray = payloadResponse.getAsJsonArray("data")

        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(
            ChatPayload::class.java, SocketManager.ChatHistoryCustomDeserializer()
        )
        val customGson = gsonBuilder.create()

        for (element in jsonArray) {
            val chatPayload = customGson.fromJson(element, ChatPayload::class.java)
            chatPayloads.add(chatPayload)
        }

        return chatPayloads
    }

    private fun subscribeToChannel(channelId: String) {

        mSocketManager?.subscribeToChannel(channelId)
    }

    private fun getChatInfo() {
        // Only the first chat info entry is used, and the channel is subscribed before chatInfo is
        // posted; a failed request posts nothing.
        makeNetworkRequest(dataRepository.chatInfo(), { response ->
            response?.data?.firstOrNull()?.let { data ->
                subscribeToChannel(data.chatRoomUuid ?: "")
                _chatInfo.postValue(data)
            }
        }, {})
    }

    /**
     * A non-null sinceTimestamp selects the repository overload that takes it. Each success
     * replaces the whole history value rather than appending.
     */
    fun getChatHistory(chatRoomId: String, sinceTimestamp: String? = null) {
        val single = sinceTimestamp?.let { dataRepository.chatHistory(chatRoomId, it) }
            ?: dataRepository.chatHistory(chatRoomId)

        makeNetworkRequest(single, { response ->
            response?.let { jsonObject ->
                val responseObject = getChatPayloadsFromJson(jsonObject)
                _history.postValue(responseObject)
            }
        }, {})
    }

    /**
     * onSuccess is called only when the request succeeds, and a link without a metadata URL sends
     * an empty string.
     */
    fun requestMessageDetails(chatLink: ChatLink, onSuccess: (EmbedlyResponse?) -> Unit) {
        makeNetworkRequest(
            dataRepository.messageDetails(kaiConfig.EmbedlyKey, chatLink.metadata?.url ?: ""),
            { response ->
                onSuccess(response)
            },
            {

            })
    }

    /**
     * Must be called before initSocket or any request, since kaiConfig and dataRepository are
     * lateinit and reading them earlier throws.
     */
    fun setConfig(kaiConfig: KaiConfig) {
        this.kaiConfig = kaiConfig

        val apiBuilder = ApiBuilder(kaiConfig.versionName, kaiConfig.userToken, kaiConfig.debug)
        dataRepository = DataRepository(
            DataSource(
                apiBuilder,
                kaiConfig.chatInfoBaseUrl,
                kaiConfig.chatHistoryBaseUrl,
                kaiConfig.EmbedlyBaseUrl
            )
        )
    }

    fun initSocket() {
        mSocketManager?.initializeSocketConnection(kaiConfig.kaiEndpoint, kaiConfig.userToken, this)
        // chatInfo is filled through postValue, so a call made before the main thread applies it
        // still sees null and fetches chat info again.
        val chatRoomUuid = chatInfo.value?.chatRoomUuid
        if (chatRoomUuid == null) {
            getChatInfo()
        } else {
            subscribeToChannel(chatRoomUuid)
        }
    }

    fun fireToSocket(pushItem: PushItem) {
        // Pushes are dropped silently until chat info with a room id has arrived.
        chatInfo.value?.chatRoomUuid?.let { roomUuid ->
            mSocketManager?.fire(roomUuid, pushItem)
        }
    }

    fun closeSocket() {
        mSocketManager?.closeConnection()
    }

    override fun onCleared() {
        super.onCleared()
        // Destroys the socket and drops the reference, so later initSocket, fireToSocket and
        // closeSocket calls do nothing.
        mSocketManager?.destroy()
        mSocketManager = null
    }
}
