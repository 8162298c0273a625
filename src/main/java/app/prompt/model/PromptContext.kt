package app.prompt.model

/**
 * The interval a prompt keeps between showings (UserPromptInfo.promptInterval); no caller reads
 * more of it than that it may be absent.
 */
interface PromptContext
