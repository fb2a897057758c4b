package app.solmeren

/** Body of a web request as the container hands it on. */
interface RequestBody2
