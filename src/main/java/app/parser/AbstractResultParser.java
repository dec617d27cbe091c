/*
 * Adds nothing to ZXing's ResultParser, so concrete subclasses must still supply its abstract
 * parse method.
 */
package app.parser;

import com.google.zxing.client.result.ResultParser;

public abstract class AbstractResultParser extends ResultParser {
}
