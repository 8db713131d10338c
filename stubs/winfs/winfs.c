/*
 * Stand-in for the Windows file system's path rules, for the SVP programs that were
 * written for Windows (they build their paths as "<SVP_HOME>\wk\supervisor\...").
 * Loaded with LD_PRELOAD=libwinfs.so, it reads "\" as the path separator in every path
 * the process hands to the C library, and, below the folder WINFS_ROOT (the install
 * folder), finds an existing file or folder whatever the case of its name, as NTFS does.
 * A folder named with "\" is made with the folders above it (Java's mkdirs() on Windows).
 * Build: gcc -shared -fPIC -O2 -o libwinfs.so winfs.c -ldl
 */
#define _GNU_SOURCE
#include <dirent.h>
#include <dlfcn.h>
#include <fcntl.h>
#include <limits.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <sys/time.h>
#include <sys/types.h>
#include <unistd.h>
#include <utime.h>

#define REAL(name) static __typeof__(name) *real_##name; \
	if (!real_##name) real_##name = dlsym(RTLD_NEXT, #name)

static const char *root;
static size_t rootlen;

static int under_root(const char *path)
{
	if (!root) {
		const char *r = getenv("WINFS_ROOT");
		root = r ? r : "";
		rootlen = strlen(root);
		while (rootlen > 1 && root[rootlen - 1] == '/')
			rootlen--;
	}
	return rootlen > 0 && strncmp(path, root, rootlen) == 0
		&& (path[rootlen] == '/' || path[rootlen] == '\0');
}

/* Replaces each name below the root that does not exist with the name that differs only by case. */
static void fix_case(char *path)
{
	REAL(access);
	REAL(opendir);
	if (real_access(path, F_OK) == 0)
		return;
	char *start = path + rootlen;
	while (*start == '/') {
		char *name = start + 1;
		char *end = strchr(name, '/');
		char saved = end ? *end : '\0';
		if (end)
			*end = '\0';
		if (*name && real_access(path, F_OK) != 0) {
			int found = 0;
			name[-1] = '\0';
			DIR *dir = real_opendir(*path ? path : "/");
			name[-1] = '/';
			if (dir) {
				struct dirent *e;
				while ((e = readdir(dir)) != NULL) {
					if (strcasecmp(e->d_name, name) == 0) {
						memcpy(name, e->d_name, strlen(name));
						found = 1;
						break;
					}
				}
				closedir(dir);
			}
			if (!found) {
				if (end)
					*end = saved;
				return;
			}
		}
		if (!end)
			return;
		*end = saved;
		start = end;
	}
}

/* The path the C library is given: "\" read as "/", and the case fixed below the root. */
static const char *fix(const char *path, char *buf)
{
	if (!path || strlen(path) >= PATH_MAX)
		return path;
	int slash = strchr(path, '\\') != NULL;
	if (!slash && !under_root(path))
		return path;
	strcpy(buf, path);
	for (char *p = buf; *p; p++)
		if (*p == '\\')
			*p = '/';
	if (under_root(buf))
		fix_case(buf);
	return buf;
}

#define PATH1(ret, name, params, args) \
	ret name params { char b[PATH_MAX]; REAL(name); path = fix(path, b); return real_##name args; }

PATH1(int, access, (const char *path, int mode), (path, mode))
PATH1(int, euidaccess, (const char *path, int mode), (path, mode))
PATH1(int, faccessat, (int fd, const char *path, int mode, int flags), (fd, path, mode, flags))
PATH1(int, stat, (const char *path, struct stat *st), (path, st))
PATH1(int, stat64, (const char *path, struct stat64 *st), (path, st))
PATH1(int, lstat, (const char *path, struct stat *st), (path, st))
PATH1(int, lstat64, (const char *path, struct stat64 *st), (path, st))
PATH1(int, fstatat, (int fd, const char *path, struct stat *st, int flags), (fd, path, st, flags))
PATH1(int, fstatat64, (int fd, const char *path, struct stat64 *st, int flags), (fd, path, st, flags))
PATH1(int, statx, (int fd, const char *path, int flags, unsigned int mask, struct statx *st), (fd, path, flags, mask, st))
PATH1(int, statvfs, (const char *path, struct statvfs *st), (path, st))
PATH1(int, statvfs64, (const char *path, struct statvfs64 *st), (path, st))
PATH1(DIR *, opendir, (const char *path), (path))

/*
 * Java's File.mkdirs() splits a path on "/" only; for a path written with "\" it asks for the
 * last folder alone, so the folders above it are made here first, as mkdirs() does on Windows.
 */
int mkdir(const char *path, mode_t mode)
{
	char b[PATH_MAX];
	REAL(mkdir);
	const char *p = fix(path, b);
	if (p == b && strchr(path, '\\')) {
		for (char *s = b + 1; (s = strchr(s, '/')) != NULL; s++) {
			*s = '\0';
			real_mkdir(b, mode);
			*s = '/';
		}
	}
	return real_mkdir(p, mode);
}
PATH1(int, mkdirat, (int fd, const char *path, mode_t mode), (fd, path, mode))
PATH1(int, rmdir, (const char *path), (path))
PATH1(int, unlink, (const char *path), (path))
PATH1(int, unlinkat, (int fd, const char *path, int flags), (fd, path, flags))
PATH1(int, remove, (const char *path), (path))
PATH1(int, chdir, (const char *path), (path))
PATH1(char *, realpath, (const char *path, char *resolved), (path, resolved))
PATH1(ssize_t, readlink, (const char *path, char *out, size_t len), (path, out, len))
PATH1(int, chmod, (const char *path, mode_t mode), (path, mode))
PATH1(int, fchmodat, (int fd, const char *path, mode_t mode, int flags), (fd, path, mode, flags))
PATH1(int, utimes, (const char *path, const struct timeval tv[2]), (path, tv))
PATH1(int, utimensat, (int fd, const char *path, const struct timespec ts[2], int flags), (fd, path, ts, flags))
PATH1(int, truncate, (const char *path, off_t len), (path, len))
PATH1(int, truncate64, (const char *path, off64_t len), (path, len))
PATH1(FILE *, fopen, (const char *path, const char *mode), (path, mode))
PATH1(FILE *, fopen64, (const char *path, const char *mode), (path, mode))
PATH1(int, execve, (const char *path, char *const argv[], char *const envp[]), (path, argv, envp))
PATH1(int, execv, (const char *path, char *const argv[]), (path, argv))
PATH1(int, execvp, (const char *path, char *const argv[]), (path, argv))
PATH1(int, execvpe, (const char *path, char *const argv[], char *const envp[]), (path, argv, envp))
PATH1(void *, dlopen, (const char *path, int flags), (path, flags))

#define OPEN(name) \
	int name(const char *path, int flags, ...) { \
		char b[PATH_MAX]; REAL(name); mode_t mode = 0; \
		if (flags & (O_CREAT | O_TMPFILE)) { va_list ap; va_start(ap, flags); mode = va_arg(ap, mode_t); va_end(ap); } \
		return real_##name(fix(path, b), flags, mode); }
#define OPENAT(name) \
	int name(int fd, const char *path, int flags, ...) { \
		char b[PATH_MAX]; REAL(name); mode_t mode = 0; \
		if (flags & (O_CREAT | O_TMPFILE)) { va_list ap; va_start(ap, flags); mode = va_arg(ap, mode_t); va_end(ap); } \
		return real_##name(fd, fix(path, b), flags, mode); }
OPEN(open)
OPEN(open64)
OPENAT(openat)
OPENAT(openat64)

#define PATH2(name, params, args) \
	int name params { char b1[PATH_MAX], b2[PATH_MAX]; REAL(name); \
		from = fix(from, b1); to = fix(to, b2); return real_##name args; }
PATH2(rename, (const char *from, const char *to), (from, to))
PATH2(renameat, (int fd1, const char *from, int fd2, const char *to), (fd1, from, fd2, to))
PATH2(link, (const char *from, const char *to), (from, to))
PATH2(symlink, (const char *from, const char *to), (from, to))
