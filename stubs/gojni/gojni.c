/*
 * Stand-in for libgojni, the app's native core (a Go library reached through generated JNI glue:
 * velsaTia.GoBuffer, weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi and the kmg "__Gen"
 * classes), which can't be had. Plain C with JNI, built by the Maven build with the machine's gcc
 * (-DGOJNI_VERSION="<pom version>"), loaded by System.loadLibrary("gojni"). It implements every
 * native of GoBuffer and LayerVpnSyscall_android__Gen and the UiProcessApi natives the app calls.
 *
 * GoBuffer (memptr points at a struct gobuf, allocated on the first write): writes append, reads
 * consume in order, a read past the end gives the zero value, ResetToWrite empties it for the
 * reply, free releases it. Encoding: int = 8 bytes little-endian; float64 = its IEEE bits as an
 * int; bool = 1 byte; string = int length + modified UTF-8 bytes (as JNI's GetStringUTFChars gives
 * them; a null string is written as "" and reads back as ""); byte slice = int length + bytes (a
 * null array reads back as an empty one).
 *
 * Calls into Java: the core builds a GoBuffer holding the arguments and calls the class's private
 * static kmgGaoc_java_<name>(GoBuffer) handler, then reads the reply from the same buffer. Classes
 * are loaded through GoBuffer.kmgLoadClass (the app's class loader); the connect thread attaches
 * itself to the VM. A Java exception in a handler is printed and counts as a failed call.
 *
 * Settings (a system property, else the environment variable):
 *   gojni.serverList      / GOJNI_SERVER_LIST       the server list (servers.txt beside this file):
 *                         one server a line "name|type|address:port", type Free or
 *                         Premium, address an IPv4 address; '#' starts a comment line.
 *   gojni.phrases         / GOJNI_PHRASES           the phrases KmgTranslateToArray splits
 *                         (phrases.txt): one English text a line, its middle part between [ and ].
 *   gojni.diagnoseAddress / GOJNI_DIAGNOSE_ADDRESS  host:port that DiagnoseNetworkWithTimeout tries.
 *
 * State lives in the app's key-value store (kmgRpcGoAndJava__Gen kmgKvdbAndroidGet/Set), read anew
 * on every use: ChooseServerName, ChooseServerType, UserChoosedServerType, VpnNetworkProtocol,
 * VpnNetworkProtocolAuto ("true"/"false", unset = true), IsNotFirstNoGuide ("true"/unset).
 * Events: one line each, "<unix seconds>\t<event>\t<arg>...", appended to events.log in the files
 * dir (GetDataDirPath_android__Gen.GetAndroidContextFilesDir).
 *
 * The engine (LayerVpnSyscall_android__Gen): Connect starts a thread that calls the Java side
 * (LayerVpnSyscallAndroidService through the __Gen handlers) in this order:
 *   kmgVpnV2JavaOnStatusChange("Connecting")
 *   kmgVpnV2JavaOnPreConnect("OnPreConnectAsSingle", or "OnPreConnectInReconnect" from Reconnect),
 *     then waits until kmgVpnV2JavaPreEventStop or kmgVpnV2JavaOnPreEventSetErrorMsg (at most 10 s,
 *     room for the main screen's WaitDialog and its interstitial); a non-empty error message ends
 *     the attempt.
 *   kmgVpnV2JavaCanConnectAndInit() -> String: "" to go on; any other text (the reason, while the
 *     Java side gets the VPN permission or starts its service and then calls Connect again) ends
 *     the attempt with the status DisConnected and no OnError.
 *   kmgVpnV2JavaEstablishTun(long mtu, String config) -> FdAndError: mtu is 1400; config is
 *     "Address=10.7.0.2/32;Route=0.0.0.0/0;Dns=10.7.0.1;Session=<server name>" (key=value pairs
 *     split by ';'); Fd is the tun descriptor, detached and handed to the core, which closes it.
 *   kmgVpnV2JavaProtectDialer(String network, byte[] ip, byte[] port, long timeoutMs) -> FdAndError:
 *     network "udp" (protocol Auto or Udp) or "tcp" (the others); ip the chosen server's IPv4
 *     address, 4 bytes in network order; port 2 bytes big-endian; timeoutMs the connect timeout in
 *     milliseconds (5000). The Java side opens the socket, protects it from the VPN, connects it,
 *     and returns its detached descriptor (the core closes it), or Error on failure.
 *   Any other error (the pre-event's, a non-empty Error, a Java exception) goes to
 *   kmgVpnV2JavaOnError(text), then the status DisConnected; else the status Connected.
 *   DisConnect: DisConnecting, the core closes both descriptors, DisConnected. Reconnect:
 *   DisConnect, then Connect. Statuses are UiInterfaceAndroid's constants.
 *
 * Purchases: AndroidVerifyPurchase* stand for the licence server and always refuse; IsSubscribed*
 * and HasSubscribedBefore are false; GetAndroidRSABase64 gives no key.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <fcntl.h>
#include <ifaddrs.h>
#include <net/if.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define MTU 1400
#define PRE_EVENT_WAIT_SECONDS 10
#define DIAL_TIMEOUT_MS 5000
#define DIAGNOSE_TIMEOUT_MS 3000

#define UPA(name) Java_weldaNor_IosUiProcessFrameworkEntryPoint_UiProcessApi_##name
#define UPAB(name) Java_weldaNor_IosUiProcessFrameworkEntryPoint_UiProcessApi_kmgGaoc_1java_1##name
#define VPN(name) Java_github_com_bronze1man_kmg_kmgVpnV2_LayerVpnSyscall_1android_1_1Gen_##name
#define VPNB(name) Java_github_com_bronze1man_kmg_kmgVpnV2_LayerVpnSyscall_1android_1_1Gen_kmgGaoc_1java_1##name

#define CLS_KV "github.com.bronze1man.kmg.kmgKvdb.kmgRpcGoAndJava__Gen"
#define CLS_DEVICE "github.com.bronze1man.kmg.kmgDeviceInfo.AndroidDeviceInfo__Gen"
#define CLS_DIR "github.com.bronze1man.kmg.kmgFile.kmgGetDataDirPath.GetDataDirPath_android__Gen"
#define CLS_VPN "github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen"

/* ---------- small helpers ---------- */

static char *xprintf(const char *fmt, ...)
{
	char *s = NULL;
	va_list ap;
	va_start(ap, fmt);
	if (vasprintf(&s, fmt, ap) < 0)
		s = NULL;
	va_end(ap);
	return s ? s : strdup("");
}

static void scopy(char *dst, size_t size, const char *src)
{
	size_t n = strlen(src);
	if (n >= size)
		n = size - 1;
	memcpy(dst, src, n);
	dst[n] = 0;
}

/* ---------- the buffer ---------- */

typedef struct {
	unsigned char *p;
	size_t len, cap, off;
} gobuf;

static gobuf *gb_new(void)
{
	return calloc(1, sizeof(gobuf));
}

static void gb_free(gobuf *b)
{
	if (b) {
		free(b->p);
		free(b);
	}
}

static unsigned char *gb_grow(gobuf *b, size_t n)
{
	if (b->len + n > b->cap) {
		size_t cap = b->cap ? b->cap * 2 : 64;
		while (cap < b->len + n)
			cap *= 2;
		b->p = realloc(b->p, cap);
		b->cap = cap;
	}
	b->len += n;
	return b->p + b->len - n;
}

static void gb_int(gobuf *b, int64_t v)
{
	unsigned char *d = gb_grow(b, 8);
	for (int i = 0; i < 8; i++)
		d[i] = (unsigned char)((uint64_t)v >> (8 * i));
}

static void gb_bool(gobuf *b, int v)
{
	*gb_grow(b, 1) = v ? 1 : 0;
}

static void gb_bytes(gobuf *b, const void *d, size_t n)
{
	gb_int(b, (int64_t)n);
	if (n)
		memcpy(gb_grow(b, n), d, n);
}

static void gb_str(gobuf *b, const char *s)
{
	gb_bytes(b, s ? s : "", s ? strlen(s) : 0);
}

static int64_t gb_rint(gobuf *b)
{
	uint64_t v = 0;
	if (!b || b->off + 8 > b->len) {
		if (b)
			b->off = b->len;
		return 0;
	}
	for (int i = 0; i < 8; i++)
		v |= (uint64_t)b->p[b->off + i] << (8 * i);
	b->off += 8;
	return (int64_t)v;
}

static int gb_rbool(gobuf *b)
{
	if (!b || b->off >= b->len)
		return 0;
	return b->p[b->off++] != 0;
}

/* Returns the next byte slice's bytes (not copied) and sets *n. */
static const unsigned char *gb_rbytes(gobuf *b, size_t *n)
{
	int64_t l = gb_rint(b);
	*n = 0;
	if (!b || l <= 0 || (uint64_t)l > b->len - b->off)
		return NULL;
	b->off += (size_t)l;
	*n = (size_t)l;
	return b->p + b->off - l;
}

/* Returns the next string, NUL-terminated, in memory the caller frees. */
static char *gb_rstr(gobuf *b)
{
	size_t n;
	const unsigned char *d = gb_rbytes(b, &n);
	char *s = malloc(n + 1);
	if (n)
		memcpy(s, d, n);
	s[n] = 0;
	return s;
}

/* ---------- JNI plumbing ---------- */

static JavaVM *g_vm;
static jclass g_gobuf_cls;
static jmethodID g_gobuf_init, g_load_class;
static jfieldID g_memptr;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	(void)reserved;
	g_vm = vm;
	return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_initVelsaTiaC(JNIEnv *env, jclass cls)
{
	g_gobuf_cls = (*env)->NewGlobalRef(env, cls);
	g_memptr = (*env)->GetFieldID(env, cls, "memptr", "J");
	g_gobuf_init = (*env)->GetMethodID(env, cls, "<init>", "()V");
	g_load_class = (*env)->GetStaticMethodID(env, cls, "kmgLoadClass", "(Ljava/lang/String;)Ljava/lang/Class;");
}

static gobuf *jbuf(JNIEnv *env, jobject o, int create)
{
	gobuf *b = (gobuf *)(intptr_t)(*env)->GetLongField(env, o, g_memptr);
	if (!b && create) {
		b = gb_new();
		(*env)->SetLongField(env, o, g_memptr, (jlong)(intptr_t)b);
	}
	return b;
}

static int java_failed(JNIEnv *env)
{
	if (!(*env)->ExceptionCheck(env))
		return 0;
	(*env)->ExceptionDescribe(env);
	(*env)->ExceptionClear(env);
	return 1;
}

/*
 * Calls the private static handler cls.method(GoBuffer) with the arguments in `in` (taken over).
 * Returns the buffer holding the reply, which the caller frees, or NULL when the call failed.
 */
static gobuf *call_java(JNIEnv *env, const char *cls, const char *method, gobuf *in)
{
	jstring name = (*env)->NewStringUTF(env, cls);
	jclass c = (*env)->CallStaticObjectMethod(env, g_gobuf_cls, g_load_class, name);
	(*env)->DeleteLocalRef(env, name);
	if (java_failed(env) || !c) {
		gb_free(in);
		return NULL;
	}
	jmethodID m = (*env)->GetStaticMethodID(env, c, method, "(LvelsaTia/GoBuffer;)V");
	if (java_failed(env) || !m) {
		(*env)->DeleteLocalRef(env, c);
		gb_free(in);
		return NULL;
	}
	jobject o = (*env)->NewObject(env, g_gobuf_cls, g_gobuf_init);
	(*env)->SetLongField(env, o, g_memptr, (jlong)(intptr_t)in);
	(*env)->CallStaticVoidMethod(env, c, m, o);
	int failed = java_failed(env);
	gobuf *out = jbuf(env, o, 1);
	(*env)->SetLongField(env, o, g_memptr, 0);
	(*env)->DeleteLocalRef(env, o);
	(*env)->DeleteLocalRef(env, c);
	if (failed) {
		gb_free(out);
		return NULL;
	}
	return out;
}

/* A handler taking an optional string and answering one string; NULL when the call failed. */
static char *call_java_str(JNIEnv *env, const char *cls, const char *method, const char *arg)
{
	gobuf *in = gb_new();
	if (arg)
		gb_str(in, arg);
	gobuf *out = call_java(env, cls, method, in);
	if (!out)
		return NULL;
	char *s = gb_rstr(out);
	gb_free(out);
	return s;
}

/* Like call_java_str, but gives "" for a failed call. */
static char *java_str(JNIEnv *env, const char *cls, const char *method)
{
	char *s = call_java_str(env, cls, method, NULL);
	return s ? s : strdup("");
}

static char *kv_get(JNIEnv *env, const char *key)
{
	char *s = call_java_str(env, CLS_KV, "kmgGaoc_java_kmgKvdbAndroidGet", key);
	return s ? s : strdup("");
}

static void kv_set(JNIEnv *env, const char *key, const char *value)
{
	gobuf *in = gb_new();
	gb_str(in, key);
	gb_str(in, value);
	gb_free(call_java(env, CLS_KV, "kmgGaoc_java_kmgKvdbAndroidSet", in));
}

static int kv_true(JNIEnv *env, const char *key, int unset)
{
	char *v = kv_get(env, key);
	int r = v[0] ? strcmp(v, "true") == 0 : unset;
	free(v);
	return r;
}

/* A setting: the system property, else the environment variable, else "". */
static char *setting(JNIEnv *env, const char *prop, const char *envname)
{
	char *r = NULL;
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID m = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring k = (*env)->NewStringUTF(env, prop);
	jstring v = (*env)->CallStaticObjectMethod(env, sys, m, k);
	if (!java_failed(env) && v) {
		const char *s = (*env)->GetStringUTFChars(env, v, NULL);
		r = strdup(s);
		(*env)->ReleaseStringUTFChars(env, v, s);
		(*env)->DeleteLocalRef(env, v);
	}
	(*env)->DeleteLocalRef(env, k);
	(*env)->DeleteLocalRef(env, sys);
	if (!r || !r[0]) {
		free(r);
		r = strdup(getenv(envname) ? getenv(envname) : "");
	}
	return r;
}

static char *files_dir(JNIEnv *env)
{
	return java_str(env, CLS_DIR, "kmgGaoc_java_GetAndroidContextFilesDir");
}

/* Appends one line to the events log; tabs and line breaks inside the values become spaces. */
static void event_log(JNIEnv *env, const char *event, int n, const char **args)
{
	char *dir = files_dir(env);
	char *path = xprintf("%s/events.log", dir);
	gobuf line = {0};
	char *head = xprintf("%lld\t%s", (long long)time(NULL), event);
	memcpy(gb_grow(&line, strlen(head)), head, strlen(head));
	for (int i = 0; i < n; i++) {
		const char *a = args[i] ? args[i] : "";
		size_t l = strlen(a);
		unsigned char *d = gb_grow(&line, l + 1);
		*d++ = '\t';
		for (size_t j = 0; j < l; j++)
			d[j] = (a[j] == '\t' || a[j] == '\n' || a[j] == '\r') ? ' ' : (unsigned char)a[j];
	}
	*gb_grow(&line, 1) = '\n';
	if (dir[0]) {
		int fd = open(path, O_WRONLY | O_CREAT | O_APPEND | O_CLOEXEC, 0600);
		if (fd >= 0) {
			if (write(fd, line.p, line.len) < 0)
				perror("gojni: events.log");
			close(fd);
		}
	}
	free(line.p);
	free(head);
	free(path);
	free(dir);
}

/* Reads n strings from the buffer and logs them as one event. */
static void event_from(JNIEnv *env, jobject args, const char *event, int n)
{
	gobuf *b = jbuf(env, args, 0);
	char *v[3];
	for (int i = 0; i < n; i++)
		v[i] = gb_rstr(b);
	event_log(env, event, n, (const char **)v);
	for (int i = 0; i < n; i++)
		free(v[i]);
}

/* Empties the call's buffer for the reply and returns it. */
static gobuf *reply_buf(JNIEnv *env, jobject args)
{
	gobuf *b = jbuf(env, args, 1);
	b->len = b->off = 0;
	return b;
}

static void reply_str(JNIEnv *env, jobject args, const char *s)
{
	gb_str(reply_buf(env, args), s);
}

static void reply_bool(JNIEnv *env, jobject args, int v)
{
	gb_bool(reply_buf(env, args), v);
}

static void reply_int(JNIEnv *env, jobject args, int64_t v)
{
	gb_int(reply_buf(env, args), v);
}

static char *arg_str(JNIEnv *env, jobject args)
{
	return gb_rstr(jbuf(env, args, 0));
}

/* ---------- GoBuffer natives ---------- */

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_free(JNIEnv *env, jobject self)
{
	gb_free(jbuf(env, self, 0));
	(*env)->SetLongField(env, self, g_memptr, 0);
}

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_ResetToWrite(JNIEnv *env, jobject self)
{
	gobuf *b = jbuf(env, self, 0);
	if (b)
		b->len = b->off = 0;
}

JNIEXPORT jboolean JNICALL Java_velsaTia_GoBuffer_readBool(JNIEnv *env, jobject self)
{
	return gb_rbool(jbuf(env, self, 0)) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jdouble JNICALL Java_velsaTia_GoBuffer_readFloat64(JNIEnv *env, jobject self)
{
	int64_t bits = gb_rint(jbuf(env, self, 0));
	double d;
	memcpy(&d, &bits, sizeof d);
	return d;
}

JNIEXPORT jlong JNICALL Java_velsaTia_GoBuffer_readInt(JNIEnv *env, jobject self)
{
	return gb_rint(jbuf(env, self, 0));
}

JNIEXPORT jbyteArray JNICALL Java_velsaTia_GoBuffer_readByteSlice(JNIEnv *env, jobject self)
{
	size_t n;
	const unsigned char *d = gb_rbytes(jbuf(env, self, 0), &n);
	jbyteArray a = (*env)->NewByteArray(env, (jsize)n);
	if (a && n)
		(*env)->SetByteArrayRegion(env, a, 0, (jsize)n, (const jbyte *)d);
	return a;
}

JNIEXPORT jstring JNICALL Java_velsaTia_GoBuffer_readString(JNIEnv *env, jobject self)
{
	char *s = gb_rstr(jbuf(env, self, 0));
	jstring r = (*env)->NewStringUTF(env, s);
	free(s);
	return r;
}

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_writeBool(JNIEnv *env, jobject self, jboolean v)
{
	gb_bool(jbuf(env, self, 1), v);
}

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_writeFloat64(JNIEnv *env, jobject self, jdouble v)
{
	int64_t bits;
	memcpy(&bits, &v, sizeof bits);
	gb_int(jbuf(env, self, 1), bits);
}

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_writeInt(JNIEnv *env, jobject self, jlong v)
{
	gb_int(jbuf(env, self, 1), v);
}

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_writeByteSlice(JNIEnv *env, jobject self, jbyteArray a)
{
	gobuf *b = jbuf(env, self, 1);
	jsize n = a ? (*env)->GetArrayLength(env, a) : 0;
	gb_int(b, n);
	if (n)
		(*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *)gb_grow(b, (size_t)n));
}

JNIEXPORT void JNICALL Java_velsaTia_GoBuffer_writeString(JNIEnv *env, jobject self, jstring s)
{
	gobuf *b = jbuf(env, self, 1);
	if (!s) {
		gb_str(b, NULL);
		return;
	}
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	gb_str(b, c);
	(*env)->ReleaseStringUTFChars(env, s, c);
}

/* ---------- the server list ---------- */

typedef struct {
	char name[64], type[16], ip[16];
	int port;
	unsigned char addr[4];
} server;

typedef struct {
	server *v;
	int n;
} serverlist;

/* Reads the list named by the setting; returns NULL, or an error text the caller frees. */
static char *servers_load(JNIEnv *env, serverlist *out)
{
	char *path = setting(env, "gojni.serverList", "GOJNI_SERVER_LIST");
	char *err = NULL, line[512];
	int lineno = 0;
	out->v = NULL;
	out->n = 0;
	if (!path[0]) {
		free(path);
		return strdup("server list: no path set (gojni.serverList)");
	}
	FILE *f = fopen(path, "r");
	if (!f) {
		err = xprintf("server list %s: %s", path, strerror(errno));
		free(path);
		return err;
	}
	while (!err && fgets(line, sizeof line, f)) {
		lineno++;
		line[strcspn(line, "\r\n")] = 0;
		if (!line[0] || line[0] == '#')
			continue;
		char *field[3], *p = line, *colon;
		int k = 0;
		while (k < 3 && p) {
			field[k++] = p;
			p = strchr(p, '|');
			if (p)
				*p++ = 0;
		}
		server s;
		memset(&s, 0, sizeof s);
		if (k != 3 || p || !field[0][0] || strlen(field[0]) >= sizeof s.name
			|| (strcmp(field[1], "Free") && strcmp(field[1], "Premium")) || !(colon = strrchr(field[2], ':'))) {
			err = xprintf("server list %s line %d: malformed", path, lineno);
			break;
		}
		*colon = 0;
		s.port = atoi(colon + 1);
		if (strlen(field[2]) >= sizeof s.ip || inet_pton(AF_INET, field[2], s.addr) != 1 || s.port <= 0 || s.port > 65535) {
			err = xprintf("server list %s line %d: bad address", path, lineno);
			break;
		}
		scopy(s.name, sizeof s.name, field[0]);
		scopy(s.type, sizeof s.type, field[1]);
		scopy(s.ip, sizeof s.ip, field[2]);
		out->v = realloc(out->v, sizeof(server) * (out->n + 1));
		out->v[out->n++] = s;
	}
	fclose(f);
	if (!err && !out->n)
		err = xprintf("server list %s: no servers", path);
	if (err) {
		free(out->v);
		out->v = NULL;
		out->n = 0;
	}
	free(path);
	return err;
}

static const server *servers_find(const serverlist *l, const char *name)
{
	for (int i = 0; i < l->n; i++)
		if (!strcmp(l->v[i].name, name))
			return &l->v[i];
	return NULL;
}

/* The stored choice, or the list's first server when none (or an unknown one) is stored. */
static const server *servers_chosen(JNIEnv *env, const serverlist *l)
{
	char *name = kv_get(env, "ChooseServerName");
	const server *s = servers_find(l, name);
	free(name);
	return s ? s : (l->n ? &l->v[0] : NULL);
}

/* "Premium" when the user's stored type is ChoosedPremium, else "Free" (unset counts as free). */
static const char *user_type(JNIEnv *env)
{
	char *t = kv_get(env, "UserChoosedServerType");
	int premium = !strcmp(t, "ChoosedPremium");
	free(t);
	return premium ? "Premium" : "Free";
}

static void reply_names(gobuf *b, const serverlist *l, const char *type)
{
	int n = 0;
	for (int i = 0; i < l->n; i++)
		n += !strcmp(l->v[i].type, type);
	gb_int(b, n);
	for (int i = 0; i < l->n; i++)
		if (!strcmp(l->v[i].type, type))
			gb_str(b, l->v[i].name);
}

/* ---------- UiProcessApi: init, servers ---------- */

JNIEXPORT void JNICALL UPAB(InitStep1_1_1NotAllowedInMainThread)(JNIEnv *env, jclass cls, jobject args)
{
	serverlist l;
	char *id = java_str(env, CLS_DEVICE, "kmgGaoc_java_kmgGetDeviceId");
	char *lang = java_str(env, CLS_DEVICE, "kmgGaoc_java_kmgGetLanguage");
	char *dir = files_dir(env);
	char *err = dir[0] ? servers_load(env, &l) : strdup("no files dir");
	if (!err) {
		char *count = xprintf("%d", l.n);
		const char *v[] = {id, lang, count};
		event_log(env, "InitStep1", 3, v);
		free(count);
		free(l.v);
	}
	reply_str(env, args, err ? err : "");
	free(err);
	free(dir);
	free(lang);
	free(id);
}

JNIEXPORT void JNICALL UPAB(goForOcChooseServerGetNameList)(JNIEnv *env, jclass cls, jobject args)
{
	serverlist l;
	char *err = servers_load(env, &l);
	gobuf *b = reply_buf(env, args);
	reply_names(b, &l, user_type(env));
	gb_str(b, err ? err : "");
	free(err);
	free(l.v);
}

JNIEXPORT void JNICALL UPAB(GetUnlockAreaList)(JNIEnv *env, jclass cls, jobject args)
{
	serverlist l;
	free(servers_load(env, &l));
	/* No user is subscribed here, so only the free servers are open. */
	reply_names(reply_buf(env, args), &l, "Free");
	free(l.v);
}

static void chosen_field(JNIEnv *env, jobject args, const char *key, int type)
{
	char *v = kv_get(env, key);
	if (!v[0]) {
		serverlist l;
		free(servers_load(env, &l));
		const server *s = servers_chosen(env, &l);
		free(v);
		v = strdup(s ? (type ? s->type : s->name) : "");
		free(l.v);
	}
	reply_str(env, args, v);
	free(v);
}

JNIEXPORT void JNICALL UPAB(goForOcChooseServerGetName)(JNIEnv *env, jclass cls, jobject args)
{
	chosen_field(env, args, "ChooseServerName", 0);
}

JNIEXPORT void JNICALL UPAB(goForOcChooseServerGetType)(JNIEnv *env, jclass cls, jobject args)
{
	chosen_field(env, args, "ChooseServerType", 1);
}

static void store_arg(JNIEnv *env, jobject args, const char *key)
{
	char *v = arg_str(env, args);
	kv_set(env, key, v);
	free(v);
}

JNIEXPORT void JNICALL UPAB(goForOcChooseServerSetName)(JNIEnv *env, jclass cls, jobject args)
{
	store_arg(env, args, "ChooseServerName");
}

JNIEXPORT void JNICALL UPAB(goForOcChooseServerSetType)(JNIEnv *env, jclass cls, jobject args)
{
	store_arg(env, args, "ChooseServerType");
}

JNIEXPORT void JNICALL UPAB(GetUserChoosedServerType)(JNIEnv *env, jclass cls, jobject args)
{
	char *v = kv_get(env, "UserChoosedServerType");
	reply_str(env, args, v);
	free(v);
}

JNIEXPORT void JNICALL UPAB(SetUserChoosedServerType)(JNIEnv *env, jclass cls, jobject args)
{
	store_arg(env, args, "UserChoosedServerType");
}

JNIEXPORT void JNICALL UPAB(IsNotFirstNoGuide)(JNIEnv *env, jclass cls, jobject args)
{
	reply_bool(env, args, kv_true(env, "IsNotFirstNoGuide", 0));
}

JNIEXPORT void JNICALL UPA(IsNotFirstNoGuideSetTrue)(JNIEnv *env, jclass cls)
{
	kv_set(env, "IsNotFirstNoGuide", "true");
}

/* ---------- UiProcessApi: texts ---------- */

JNIEXPORT void JNICALL UPAB(KmgTranslate)(JNIEnv *env, jclass cls, jobject args)
{
	char *key = arg_str(env, args);
	reply_str(env, args, key);
	free(key);
}

JNIEXPORT void JNICALL UPAB(KmgTranslateToArray)(JNIEnv *env, jclass cls, jobject args)
{
	char *key = arg_str(env, args);
	char *path = setting(env, "gojni.phrases", "GOJNI_PHRASES");
	char *part[3] = {strdup(key), strdup(""), strdup("")};
	char line[1024];
	FILE *f = path[0] ? fopen(path, "r") : NULL;
	while (f && fgets(line, sizeof line, f)) {
		line[strcspn(line, "\r\n")] = 0;
		char *lb = strchr(line, '['), *rb = lb ? strchr(lb, ']') : NULL;
		if (line[0] == '#' || !rb)
			continue;
		*lb = *rb = 0;
		char *whole = xprintf("%s%s%s", line, lb + 1, rb + 1);
		int hit = !strcmp(whole, key);
		free(whole);
		if (hit) {
			for (int i = 0; i < 3; i++)
				free(part[i]);
			part[0] = strdup(line);
			part[1] = strdup(lb + 1);
			part[2] = strdup(rb + 1);
			break;
		}
	}
	if (f)
		fclose(f);
	gobuf *b = reply_buf(env, args);
	gb_int(b, 3);
	for (int i = 0; i < 3; i++) {
		gb_str(b, part[i]);
		free(part[i]);
	}
	free(path);
	free(key);
}

static void language_is(JNIEnv *env, jobject args, const char *code)
{
	char *lang = java_str(env, CLS_DEVICE, "kmgGaoc_java_kmgGetLanguage");
	reply_bool(env, args, !strcmp(lang, code));
	free(lang);
}

JNIEXPORT void JNICALL UPAB(kmgLanguageIsArabic)(JNIEnv *env, jclass cls, jobject args)
{
	language_is(env, args, "ar");
}

JNIEXPORT void JNICALL UPAB(KmgLanguageIsRussian)(JNIEnv *env, jclass cls, jobject args)
{
	language_is(env, args, "ru");
}

JNIEXPORT void JNICALL UPAB(NameContain)(JNIEnv *env, jclass cls, jobject args)
{
	char *name = arg_str(env, args), *part = arg_str(env, args);
	reply_bool(env, args, strstr(name, part) != NULL);
	free(part);
	free(name);
}

/* ---------- UiProcessApi: events ---------- */

JNIEXPORT void JNICALL UPAB(flsv5Add1)(JNIEnv *env, jclass cls, jobject args)
{
	event_from(env, args, "flsv5Add1", 1);
}

JNIEXPORT void JNICALL UPAB(flsv5Add2)(JNIEnv *env, jclass cls, jobject args)
{
	event_from(env, args, "flsv5Add2", 2);
}

JNIEXPORT void JNICALL UPAB(flsv5Add3)(JNIEnv *env, jclass cls, jobject args)
{
	event_from(env, args, "flsv5Add3", 3);
}

JNIEXPORT void JNICALL UPAB(flsv5AddAdShowL1)(JNIEnv *env, jclass cls, jobject args)
{
	gobuf *b = jbuf(env, args, 0);
	char *v[3] = {gb_rstr(b), gb_rstr(b), strdup("")};
	for (int64_t i = 0, n = gb_rint(b); i < n; i++) {
		char *t = gb_rstr(b), *joined = xprintf("%s%s%s", v[2], i ? "," : "", t);
		free(v[2]);
		free(t);
		v[2] = joined;
	}
	event_log(env, "flsv5AddAdShowL1", 3, (const char **)v);
	for (int i = 0; i < 3; i++)
		free(v[i]);
}

JNIEXPORT void JNICALL UPAB(FcGoApiFrontFeedbackAddFromUser_1_1NotAllowedInMainThread)(JNIEnv *env, jclass cls, jobject args)
{
	event_from(env, args, "FcGoApiFrontFeedbackAddFromUser", 1);
	reply_str(env, args, "");
}

#define EVENT0(name) \
	JNIEXPORT void JNICALL UPA(name)(JNIEnv *env, jclass cls) { event_log(env, #name, 0, NULL); }
EVENT0(ClickSubscriptionPagePurchase)
EVENT0(goForOcBecomeActivity)
EVENT0(goForOcBecomeInactivity)
EVENT0(EnterSubscriptionPageByIndexPage)
EVENT0(EnterSubscriptionPageByMenu)
EVENT0(EnterSubscriptionPageByChooseServer)
EVENT0(EnterSubscriptionPageByChooseServerButtom)

/* ---------- UiProcessApi: version, client, network ---------- */

JNIEXPORT void JNICALL UPAB(GetCurrentVersion1)(JNIEnv *env, jclass cls, jobject args)
{
	reply_str(env, args, GOJNI_VERSION);
}

JNIEXPORT void JNICALL UPAB(GetCurrentVersionDetail)(JNIEnv *env, jclass cls, jobject args)
{
	reply_str(env, args, GOJNI_VERSION);
}

JNIEXPORT void JNICALL UPAB(FcGoApiGetClientId_1_1NotAllowedInMainThread)(JNIEnv *env, jclass cls, jobject args)
{
	char *id = java_str(env, CLS_DEVICE, "kmgGaoc_java_kmgGetDeviceId");
	reply_str(env, args, id);
	free(id);
}

JNIEXPORT void JNICALL UPAB(GetClientIp_1_1NotAllowedInMainThread)(JNIEnv *env, jclass cls, jobject args)
{
	char ip[INET_ADDRSTRLEN] = "";
	struct ifaddrs *all, *i;
	if (getifaddrs(&all) == 0) {
		for (i = all; i && !ip[0]; i = i->ifa_next)
			if (i->ifa_addr && i->ifa_addr->sa_family == AF_INET && !(i->ifa_flags & IFF_LOOPBACK) && (i->ifa_flags & IFF_UP))
				inet_ntop(AF_INET, &((struct sockaddr_in *)i->ifa_addr)->sin_addr, ip, sizeof ip);
		freeifaddrs(all);
	}
	reply_str(env, args, ip);
}

JNIEXPORT void JNICALL UPAB(DiagnoseNetworkWithTimeout_1_1NotAllowedInMainThread)(JNIEnv *env, jclass cls, jobject args)
{
	char *addr = setting(env, "gojni.diagnoseAddress", "GOJNI_DIAGNOSE_ADDRESS");
	char *colon = strrchr(addr, ':');
	struct addrinfo hints = {0}, *ai = NULL;
	int ok = 0;
	hints.ai_family = AF_INET;
	hints.ai_socktype = SOCK_STREAM;
	if (colon) {
		*colon = 0;
		if (getaddrinfo(addr, colon + 1, &hints, &ai) == 0) {
			int fd = socket(AF_INET, SOCK_STREAM | SOCK_NONBLOCK | SOCK_CLOEXEC, 0);
			if (fd >= 0) {
				if (connect(fd, ai->ai_addr, ai->ai_addrlen) == 0)
					ok = 1;
				else if (errno == EINPROGRESS) {
					struct pollfd p = {fd, POLLOUT, 0};
					int e = 0;
					socklen_t el = sizeof e;
					ok = poll(&p, 1, DIAGNOSE_TIMEOUT_MS) == 1 && getsockopt(fd, SOL_SOCKET, SO_ERROR, &e, &el) == 0 && e == 0;
				}
				close(fd);
			}
			freeaddrinfo(ai);
		}
	}
	free(addr);
	reply_bool(env, args, ok);
}

/* ---------- UiProcessApi: purchases (the licence server refuses) ---------- */

/* The arguments (productId, transactionId, signature) are not needed to refuse. */
JNIEXPORT void JNICALL UPAB(AndroidVerifyPurchase)(JNIEnv *env, jclass cls, jobject args)
{
	reply_bool(env, args, 0);
}

/* Likewise (userId, productId, transactionId, transactionUnix, signature). */
JNIEXPORT void JNICALL UPAB(AndroidVerifyPurchaseV3)(JNIEnv *env, jclass cls, jobject args)
{
	reply_bool(env, args, 0);
}

JNIEXPORT void JNICALL UPAB(IsSubscribed)(JNIEnv *env, jclass cls, jobject args)
{
	reply_bool(env, args, 0);
}

JNIEXPORT void JNICALL UPAB(IsSubscribedInfinite)(JNIEnv *env, jclass cls, jobject args)
{
	reply_bool(env, args, 0);
}

JNIEXPORT void JNICALL UPAB(HasSubscribedBefore)(JNIEnv *env, jclass cls, jobject args)
{
	reply_bool(env, args, 0);
}

JNIEXPORT void JNICALL UPAB(GetAndroidRSABase64)(JNIEnv *env, jclass cls, jobject args)
{
	reply_str(env, args, "");
}

/* ---------- the engine ---------- */

static pthread_mutex_t eng_mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t eng_cv = PTHREAD_COND_INITIALIZER;
static char eng_status[16] = "DisConnected";
static char eng_last_ip[16] = "";
static unsigned eng_gen;		/* bumped by DisConnect: an older connect thread gives up */
static int eng_tun = -1, eng_sock = -1;
static int64_t eng_since;		/* milliseconds, monotonic */
static int pre_stopped;
static char pre_err[512];

static int64_t mono_ms(void)
{
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return (int64_t)t.tv_sec * 1000 + t.tv_nsec / 1000000;
}

static void vpn_call_str(JNIEnv *env, const char *method, const char *arg)
{
	gobuf *in = gb_new();
	gb_str(in, arg);
	gb_free(call_java(env, CLS_VPN, method, in));
}

static void on_status(JNIEnv *env, const char *status)
{
	vpn_call_str(env, "kmgGaoc_java_kmgVpnV2JavaOnStatusChange", status);
}

/* Reads an FdAndError reply; returns the fd, or -1 with *err set (the caller frees it). */
static int fd_and_error(gobuf *out, const char *what, char **err)
{
	if (!out) {
		*err = xprintf("%s failed", what);
		return -1;
	}
	int fd = (int)gb_rint(out);
	char *e = gb_rstr(out);
	gb_free(out);
	if (e[0]) {
		*err = e;
		return -1;
	}
	free(e);
	return fd;
}

static char *protocol(JNIEnv *env)
{
	char *p = kv_get(env, "VpnNetworkProtocol");
	if (!p[0]) {
		free(p);
		p = strdup("VpnNetworkProtocolAuto");
	}
	return p;
}

static void eng_connect(JNIEnv *env, unsigned gen, const char *kind)
{
	char *err = NULL;
	int tun = -1, sock = -1, current, report = 1;
	serverlist l = {0};

	pthread_mutex_lock(&eng_mu);
	pre_stopped = 0;
	pre_err[0] = 0;
	current = gen == eng_gen;
	pthread_mutex_unlock(&eng_mu);
	if (!current)
		return;
	on_status(env, "Connecting");
	vpn_call_str(env, "kmgGaoc_java_kmgVpnV2JavaOnPreConnect", kind);

	struct timespec until;
	clock_gettime(CLOCK_REALTIME, &until);
	until.tv_sec += PRE_EVENT_WAIT_SECONDS;
	pthread_mutex_lock(&eng_mu);
	while (!pre_stopped && !pre_err[0] && gen == eng_gen)
		if (pthread_cond_timedwait(&eng_cv, &eng_mu, &until) == ETIMEDOUT)
			break;
	current = gen == eng_gen;
	if (pre_err[0])
		err = strdup(pre_err);
	pthread_mutex_unlock(&eng_mu);
	if (!current) {
		free(err);
		return;
	}
	if (err)
		goto fail;

	err = call_java_str(env, CLS_VPN, "kmgGaoc_java_kmgVpnV2JavaCanConnectAndInit", NULL);
	if (!err)
		err = strdup("CanConnectAndInit failed");
	else if (err[0])
		report = 0; /* the Java side is getting the permission or the service; it connects again */
	if (err[0])
		goto fail;
	free(err);
	err = servers_load(env, &l);
	if (err)
		goto fail;
	const server *s = servers_chosen(env, &l);
	pthread_mutex_lock(&eng_mu);
	if (gen == eng_gen)
		scopy(eng_last_ip, sizeof eng_last_ip, s->ip);
	pthread_mutex_unlock(&eng_mu);

	gobuf *in = gb_new();
	gb_int(in, MTU);
	char *config = xprintf("Address=10.7.0.2/32;Route=0.0.0.0/0;Dns=10.7.0.1;Session=%s", s->name);
	gb_str(in, config);
	free(config);
	tun = fd_and_error(call_java(env, CLS_VPN, "kmgGaoc_java_kmgVpnV2JavaEstablishTun", in), "EstablishTun", &err);
	if (err)
		goto fail;

	char *proto = protocol(env);
	int udp = kv_true(env, "VpnNetworkProtocolAuto", 1) || !strcmp(proto, "VpnNetworkProtocolAuto")
		|| !strcmp(proto, "VpnNetworkProtocolUdp");
	free(proto);
	unsigned char port[2] = {(unsigned char)(s->port >> 8), (unsigned char)s->port};
	in = gb_new();
	gb_str(in, udp ? "udp" : "tcp");
	gb_bytes(in, s->addr, 4);
	gb_bytes(in, port, 2);
	gb_int(in, DIAL_TIMEOUT_MS);
	sock = fd_and_error(call_java(env, CLS_VPN, "kmgGaoc_java_kmgVpnV2JavaProtectDialer", in), "ProtectDialer", &err);
	if (err)
		goto fail;

	pthread_mutex_lock(&eng_mu);
	current = gen == eng_gen;
	if (current) {
		eng_tun = tun;
		eng_sock = sock;
		eng_since = mono_ms();
		scopy(eng_status, sizeof eng_status, "Connected");
	}
	pthread_mutex_unlock(&eng_mu);
	free(l.v);
	if (current) {
		on_status(env, "Connected");
		return;
	}
	close(tun);
	close(sock);
	return;

fail:
	free(l.v);
	if (tun >= 0)
		close(tun);
	if (sock >= 0)
		close(sock);
	pthread_mutex_lock(&eng_mu);
	current = gen == eng_gen;
	if (current)
		scopy(eng_status, sizeof eng_status, "DisConnected");
	pthread_mutex_unlock(&eng_mu);
	if (current) {
		if (report)
			vpn_call_str(env, "kmgGaoc_java_kmgVpnV2JavaOnError", err);
		on_status(env, "DisConnected");
	}
	free(err);
}

typedef struct {
	unsigned gen;
	const char *kind;
} eng_job;

static void *eng_thread(void *p)
{
	eng_job job = *(eng_job *)p;
	JNIEnv *env;
	free(p);
	if ((*g_vm)->AttachCurrentThread(g_vm, (void **)&env, NULL) != JNI_OK)
		return NULL;
	eng_connect(env, job.gen, job.kind);
	(*g_vm)->DetachCurrentThread(g_vm);
	return NULL;
}

static void eng_start(const char *kind)
{
	pthread_t t;
	pthread_attr_t attr;
	eng_job *job = malloc(sizeof *job);
	pthread_mutex_lock(&eng_mu);
	if (!strcmp(eng_status, "Connecting") || !strcmp(eng_status, "Connected")) {
		pthread_mutex_unlock(&eng_mu);
		free(job);
		return;
	}
	scopy(eng_status, sizeof eng_status, "Connecting");
	job->gen = eng_gen;
	job->kind = kind;
	pthread_mutex_unlock(&eng_mu);
	pthread_attr_init(&attr);
	pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
	if (pthread_create(&t, &attr, eng_thread, job) != 0) {
		free(job);
		pthread_mutex_lock(&eng_mu);
		scopy(eng_status, sizeof eng_status, "DisConnected");
		pthread_mutex_unlock(&eng_mu);
	}
	pthread_attr_destroy(&attr);
}

static void eng_stop(JNIEnv *env)
{
	pthread_mutex_lock(&eng_mu);
	if (!strcmp(eng_status, "DisConnected")) {
		pthread_mutex_unlock(&eng_mu);
		return;
	}
	eng_gen++;
	pthread_cond_broadcast(&eng_cv);
	scopy(eng_status, sizeof eng_status, "DisConnecting");
	pthread_mutex_unlock(&eng_mu);
	on_status(env, "DisConnecting");

	pthread_mutex_lock(&eng_mu);
	if (eng_tun >= 0)
		close(eng_tun);
	if (eng_sock >= 0)
		close(eng_sock);
	eng_tun = eng_sock = -1;
	scopy(eng_status, sizeof eng_status, "DisConnected");
	pthread_mutex_unlock(&eng_mu);
	on_status(env, "DisConnected");
}

JNIEXPORT void JNICALL VPN(Connect)(JNIEnv *env, jclass cls)
{
	eng_start("OnPreConnectAsSingle");
}

JNIEXPORT void JNICALL VPN(DisConnect)(JNIEnv *env, jclass cls)
{
	eng_stop(env);
}

JNIEXPORT void JNICALL VPN(Reconnect)(JNIEnv *env, jclass cls)
{
	eng_stop(env);
	eng_start("OnPreConnectInReconnect");
}

JNIEXPORT void JNICALL VPN(ToggleConnect)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&eng_mu);
	int on = !strcmp(eng_status, "Connecting") || !strcmp(eng_status, "Connected");
	pthread_mutex_unlock(&eng_mu);
	if (on)
		eng_stop(env);
	else
		eng_start("OnPreConnectAsSingle");
}

JNIEXPORT void JNICALL VPN(kmgVpnV2JavaPreEventStop)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&eng_mu);
	pre_stopped = 1;
	pthread_cond_broadcast(&eng_cv);
	pthread_mutex_unlock(&eng_mu);
}

JNIEXPORT void JNICALL VPNB(kmgVpnV2JavaOnPreEventSetErrorMsg)(JNIEnv *env, jclass cls, jobject args)
{
	char *msg = arg_str(env, args);
	pthread_mutex_lock(&eng_mu);
	scopy(pre_err, sizeof pre_err, msg);
	pthread_cond_broadcast(&eng_cv);
	pthread_mutex_unlock(&eng_mu);
	free(msg);
}

JNIEXPORT void JNICALL VPNB(GetCurrentStatusAndroid)(JNIEnv *env, jclass cls, jobject args)
{
	char s[sizeof eng_status];
	pthread_mutex_lock(&eng_mu);
	memcpy(s, eng_status, sizeof s);
	pthread_mutex_unlock(&eng_mu);
	reply_str(env, args, s);
}

JNIEXPORT void JNICALL VPNB(GetUptimeDurationInt)(JNIEnv *env, jclass cls, jobject args)
{
	pthread_mutex_lock(&eng_mu);
	int64_t up = !strcmp(eng_status, "Connected") ? (mono_ms() - eng_since) / 1000 : 0;
	pthread_mutex_unlock(&eng_mu);
	reply_int(env, args, up);
}

JNIEXPORT void JNICALL VPNB(GetLastServerIpString)(JNIEnv *env, jclass cls, jobject args)
{
	char ip[sizeof eng_last_ip];
	pthread_mutex_lock(&eng_mu);
	memcpy(ip, eng_last_ip, sizeof ip);
	pthread_mutex_unlock(&eng_mu);
	reply_str(env, args, ip);
}

/* UiProcessApi's view of the engine: the server's address while connected, else "". */
JNIEXPORT void JNICALL UPAB(GetConnectedIpString)(JNIEnv *env, jclass cls, jobject args)
{
	char ip[sizeof eng_last_ip] = "";
	pthread_mutex_lock(&eng_mu);
	if (!strcmp(eng_status, "Connected"))
		memcpy(ip, eng_last_ip, sizeof ip);
	pthread_mutex_unlock(&eng_mu);
	reply_str(env, args, ip);
}

JNIEXPORT void JNICALL VPNB(GetSelectedVpnNetworkProtocol)(JNIEnv *env, jclass cls, jobject args)
{
	char *p = protocol(env);
	reply_str(env, args, p);
	free(p);
}

JNIEXPORT void JNICALL VPNB(SetSelectedVpnNetworkProtocol)(JNIEnv *env, jclass cls, jobject args)
{
	store_arg(env, args, "VpnNetworkProtocol");
}

JNIEXPORT void JNICALL VPNB(GetUserSelectedNetworkProtocolAuto)(JNIEnv *env, jclass cls, jobject args)
{
	reply_bool(env, args, kv_true(env, "VpnNetworkProtocolAuto", 1));
}

JNIEXPORT void JNICALL VPNB(SetUserSelectedNetworkProtocolAuto)(JNIEnv *env, jclass cls, jobject args)
{
	kv_set(env, "VpnNetworkProtocolAuto", gb_rbool(jbuf(env, args, 0)) ? "true" : "false");
}

/* The protocol settings as one string: "Protocol=<name>;Auto=<true|false>". */
JNIEXPORT void JNICALL VPNB(GetVpnConfigSerializeString)(JNIEnv *env, jclass cls, jobject args)
{
	char *p = protocol(env);
	char *s = xprintf("Protocol=%s;Auto=%s", p, kv_true(env, "VpnNetworkProtocolAuto", 1) ? "true" : "false");
	reply_str(env, args, s);
	free(s);
	free(p);
}

JNIEXPORT void JNICALL VPNB(SetVpnConfigFromSerialzeString)(JNIEnv *env, jclass cls, jobject args)
{
	char *s = arg_str(env, args), *save = NULL;
	for (char *kv = strtok_r(s, ";", &save); kv; kv = strtok_r(NULL, ";", &save)) {
		char *eq = strchr(kv, '=');
		if (!eq)
			continue;
		*eq = 0;
		if (!strcmp(kv, "Protocol"))
			kv_set(env, "VpnNetworkProtocol", eq + 1);
		else if (!strcmp(kv, "Auto"))
			kv_set(env, "VpnNetworkProtocolAuto", strcmp(eq + 1, "true") ? "false" : "true");
	}
	free(s);
}
