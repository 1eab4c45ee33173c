/*
 * Declares four chat list filter options: all, unread, projects, groups.
 */
package pl.cytevex.app.chat

enum class ChatListFilter { ALL, UNREAD, PROJECTS, GROUPS }
