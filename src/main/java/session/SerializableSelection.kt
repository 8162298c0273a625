package session

/**
 * The search policy that SearchRepository.createRepository takes (CharLimitPolicy is one); no
 * caller reads a member of it.
 */
interface SerializableSelection
