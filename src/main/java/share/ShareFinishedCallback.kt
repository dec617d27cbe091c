package share

/** Runs once a share (of a report image) has finished or was skipped. */
typealias ShareFinishedCallback = () -> Any?
