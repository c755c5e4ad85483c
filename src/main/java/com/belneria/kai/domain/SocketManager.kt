/*
 * Keeps one chat connection and routes traffic both ways. initializeSocketConnection creates a
 * Socket and an OkHttp WebSocket whose Listener is tied to that Socket, and subscribeToChannel
 * must then join a room before fire can send to it. Outbound calls go through push, which wraps
 * them in an Envelope and sends JSON. Inbound text flows from the Listener through handleMessage
 * to the SocketListener. Every write to the shared fields happens under the object's monitor, and
 * callbacks from a replaced Socket leave the current one's state untouched.
 */
package com.belneria.kai.domain

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.me.baseAndroid.AppLogger
import com.me.baseAndroid.network.ServerSettings
import com.belneria.kai.model.Channel
import com.belneria.kai.model.ChatCarousel
import com.belneria.kai.model.ChatImage
import com.belneria.kai.model.ChatLink
import com.belneria.kai.model.ChatList
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.model.ChatPostback
import com.belneria.kai.model.ChatQuickReply
import com.belneria.kai.model.ChatResponse
import com.belneria.kai.model.ChatText
import com.belneria.kai.model.ChatVideo
import com.belneria.kai.model.Envelope
import com.belneria.kai.model.PushItem
import com.belneria.kai.model.Socket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.lang.reflect.Type
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The Kai chat socket: Phoenix channels (V1 JSON envelopes {topic, event, payload, ref}) over an
 * OkHttp WebSocket at `kaiEndpoint/socket/websocket?token=`. One socket at a time; each chat room
 * is a channel joined with phx_join on topic "chat_room:<uuid>". A heartbeat goes on the "phoenix"
 * topic every [HEARTBEAT_INTERVAL] ms while the socket is open. Inbound "message:new" carries a
 * chat bubble, "event:typing" the bot's typing state.
 */
object SocketManager {

    /**
     * subscribeToChannel and fire both build topics from this, so room "abc" becomes
     * "chat_room:abc" and fire finds the channel joined for it.
     */
    private const val ROOM_TOPIC_PREFIX = "chat_room:"
    private const val NORMAL_CLOSURE = 1000

    /**
     * Bound to ChatPayload itself only, so the subclasses chosen by the deserializer are read
     * reflectively rather than looping back into it.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ChatPayload::class.java, ChatHistoryCustomDeserializer())
        .create()

    private val client: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    /**
     * The current connection, null when none is open; Listener callbacks compare their owner
     * against it so they can ignore a replaced socket.
     */
    private var socket: Socket? = null
    private var listener: SocketListener? = null
    private var heartbeatChannel: Channel? = null
    private var scheduler: ScheduledExecutorService? = null
    private var heartbeat: ScheduledFuture<*>? = null

    interface SocketListener {
        fun showTyping()
        fun hideTyping()
        fun onMessageReceived(string: String?)
        fun onConnectionClosed(code: Int, reason: String?)
        fun onConnectionFailure(throwable: Throwable?)
        fun onConnectionOpened(response: Response?)
        fun onChatBubbleReceived(chatPayload: ChatPayload)
    }

    /**
     * Opens the socket. A URL that is not ws/wss is reported to [l] as a
     * [MalFormattedSocketException]; an open socket is kept (the new listener takes over).
     */
    @Synchronized
    fun initializeSocketConnection(endpoint: String, token: String, l: SocketListener) {
        listener = l
        if (socket != null) {
            AppLogger.d("SOCKET_MANAGER : ", ALREADY_CONNECTED)
            return
        }
        val url = ServerSettings.url(endpoint + PHEONIX_PARAMS) + TOKEN + token
        if (!url.startsWith(SOCKET_INITIALS)) {
            AppLogger.d("SOCKET_MANAGER : ", MALFORMED_SOCKET)
            l.onConnectionFailure(MalFormattedSocketException())
            return
        }
        // OkHttp speaks http(s) for the upgrade request; ws(s) URLs are accepted as such.
        val newSocket = Socket()
        // Stored before connecting: this method holds the monitor, so onOpen, which takes it too,
        // waits and then finds socket === newSocket.
        socket = newSocket
        newSocket.webSocket = client.newWebSocket(Request.Builder().url(url).build(), Listener(newSocket))
    }

    /**
     * Joins the room's channel; messages fired before the socket opens are queued by OkHttp.
     */
    @Synchronized
    fun subscribeToChannel(roomUuid: String) {
        val current = socket ?: run {
            AppLogger.d("SOCKET_MANAGER : ", SOCKET_NOT_INITIALIZED)
            return
        }
        val topic = ROOM_TOPIC_PREFIX + roomUuid
        // An existing channel for the room is reused, so a second subscribe resends phx_join on it
        // instead of adding a duplicate topic.
        val channel = current.channels.firstOrNull { it.topic == topic } ?: Channel().also {
            it.topic = topic
            it.socket = current
            current.addChannel(it)
        }
        push(channel, CHANNEL_EVENTS.phx_join.name, null)
    }

    /**
     * Sends [item] as a new message in the room; without a joined channel nothing is sent.
     */
    @Synchronized
    fun fire(roomUuid: String, item: PushItem) {
        val channel = socket?.channels?.firstOrNull { it.topic == ROOM_TOPIC_PREFIX + roomUuid }
        if (channel == null) {
            AppLogger.d("SOCKET_MANAGER : ", CHANNEL_NOT_FOUND)
            return
        }
        push(channel, message_new, item)
    }

    /**
     * Leaves every channel and closes the socket; a later [initializeSocketConnection] opens a new
     * one.
     */
    @Synchronized
    fun closeConnection() {
        val current = socket ?: return
        current.channels.forEach { push(it, CHANNEL_EVENTS.phx_leave.name, null) }
        current.channels.clear()
        stopHeartbeat()
        current.webSocket?.close(NORMAL_CLOSURE, null)
        current.isConnected = false
        // This socket's later onClosed then changes no shared state, though the listener still
        // hears onConnectionClosed unless destroy has cleared it.
        socket = null
    }

    @Synchronized
    fun destroy() {
        closeConnection()
        listener = null
        // This ends the heartbeat thread; the next startHeartbeat builds a new executor because
        // scheduler is null.
        scheduler?.shutdownNow()
        scheduler = null
    }

    /**
     * Every outbound frame passes through here, and makeRef advances the channel's ref before it
     * is copied, so each push carries a fresh one. Without a socket or WebSocket nothing is sent,
     * yet the ref still advances.
     */
    private fun push(channel: Channel, event: String, payload: PushItem?) {
        channel.makeRef()
        val envelope = Envelope().also {
            it.topic = channel.topic
            it.event = event
            it.payload = payload
            it.ref = channel.ref
        }
        channel.envelope = envelope
        // Gson omits null fields by default, so without the next step a join, leave or heartbeat
        // would lack the payload key.
        val json = gson.toJsonTree(envelope).asJsonObject
        // Phoenix's serializer expects all four keys.
        if (!json.has(CHAT_PAYLOAD)) json.add(CHAT_PAYLOAD, JsonObject())
        channel.socket?.webSocket?.send(json.toString())
    }

    @Synchronized
    private fun startHeartbeat(owner: Socket) {
        stopHeartbeat()
        // The channel is not added to the socket's channel list, so closeConnection sends no
        // phx_leave for it and fire never matches it.
        val channel = Channel().also {
            it.topic = PHOENIX
            it.socket = owner
        }
        heartbeatChannel = channel
        val executor = scheduler ?: Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "kai-heartbeat").also { it.isDaemon = true }
        }.also { scheduler = it }
        // The first beat comes after one interval: with an interval of N ms and an open at 0,
        // beats go at N, 2N, 3N. Each beat runs under the monitor and sends only while this socket
        // is current and connected.
        heartbeat = executor.scheduleAtFixedRate({
            synchronized(this) {
                if (socket === owner && owner.isConnected) push(channel, CHANNEL_EVENTS.heartbeat.name, null)
            }
        }, HEARTBEAT_INTERVAL.toLong(), HEARTBEAT_INTERVAL.toLong(), TimeUnit.MILLISECONDS)
    }

    private fun stopHeartbeat() {
        heartbeat?.cancel(false)
        heartbeat = null
        heartbeatChannel = null
    }

    /**
     * Runs on OkHttp's reader thread. The raw text reaches onMessageReceived first, even if it is
     * not JSON. Unparseable text, a non-object, or a missing, non-string or unknown event stops
     * after that.
     */
    private fun handleMessage(text: String) {
        val l = listener ?: return
        l.onMessageReceived(text)
        val json = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: RuntimeException) {
            return
        }
        when (json.get(CHAT_EVENT)?.takeIf { it.isJsonPrimitive }?.asString) {
            message_new -> {
                val response = try {
                    gson.fromJson(json, ChatResponse::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                response?.chatPayloadWrapper?.chatPayload?.let {
                    // A bubble whose sender role matches USER_KAI, ignoring case, clears the
                    // typing indicator before it is shown.
                    if (it.chatSender?.role.equals(USER_KAI, ignoreCase = true)) l.hideTyping()
                    l.onChatBubbleReceived(it)
                }
            }
            event_typing -> {
                val typing = json.getAsJsonObject(CHAT_PAYLOAD)?.get("typing")
                // A missing or non-primitive value shows the indicator. Otherwise the primitive is
                // read as a boolean, and a string or number goes through Boolean.parseBoolean, so
                // "true" shows while "yes" or 1 hides.
                if (typing == null || !typing.isJsonPrimitive || typing.asBoolean) l.showTyping() else l.hideTyping()
            }
        }
    }

    private class Listener(private val owner: Socket) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(SocketManager) {
                if (socket !== owner) return
                owner.isConnected = true
                startHeartbeat(owner)
            }
            listener?.onConnectionOpened(response)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (socket === owner) handleMessage(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(NORMAL_CLOSURE, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // OkHttp ends a socket with either onClosed or onFailure. Each clears state first,
            // then notifies the listener, even for a replaced socket.
            ended()
            listener?.onConnectionClosed(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            ended()
            listener?.onConnectionFailure(t)
        }

        private fun ended() {
            synchronized(SocketManager) {
                // The owner is always marked disconnected, but shared state is cleared only if it
                // is still current, so an old socket's late failure leaves a newer one running.
                owner.isConnected = false
                if (socket === owner) {
                    stopHeartbeat()
                    socket = null
                }
            }
        }
    }

    /**
     * Reads one chat message (from history or the socket) as the ChatPayload subclass its "type"
     * names. The student's own messages are plain ChatPayloads (the sender bubble), except
     * postbacks; a bot message of an unknown type is read as text.
     */
    class ChatHistoryCustomDeserializer : JsonDeserializer<ChatPayload> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): ChatPayload {
            val obj = json.asJsonObject
            val type = obj.get(CHAT_TYPE)?.takeIf { it.isJsonPrimitive }?.asString
            val role = obj.getAsJsonObject(CHAT_SENDER_KEY)?.get(CHAT_ROLE)
                ?.takeIf { it.isJsonPrimitive }?.asString
            val chatType = CHAT_TYPES.values().firstOrNull { it.name == type }
            // Postback is checked first, so it wins even for the student's messages. "image" from
            // the student gives ChatPayload, and "image" from another role gives ChatImage.
            // "Image" or a missing type from another role gives ChatText, because enum names match
            // exactly.
            val cls: Class<out ChatPayload> = when {
                chatType == CHAT_TYPES.postback -> ChatPostback::class.java
                role.equals(USER_STUDENT, ignoreCase = true) || chatType == CHAT_TYPES.sender ->
                    ChatPayload::class.java
                else -> when (chatType) {
                    CHAT_TYPES.image -> ChatImage::class.java
                    CHAT_TYPES.video -> ChatVideo::class.java
                    CHAT_TYPES.link -> ChatLink::class.java
                    CHAT_TYPES.carousel -> ChatCarousel::class.java
                    CHAT_TYPES.quick_reply -> ChatQuickReply::class.java
                    CHAT_TYPES.list -> ChatList::class.java
                    else -> ChatText::class.java
                }
            }
            return if (cls == ChatPayload::class.java) {
                // A fresh Gson is used because the context would hand ChatPayload back to this
                // deserializer and recurse endlessly; subclasses are safe to pass to context.
                Gson().fromJson(obj, ChatPayload::class.java)
            } else {
                context.deserialize(obj, cls)
            }
        }
    }
}
