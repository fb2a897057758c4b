package uj

/** Message count, as reported to MsgViewCreator.MsgCountCallback. */
class MsgCount
