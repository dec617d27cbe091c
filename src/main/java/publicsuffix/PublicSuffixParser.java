package publicsuffix;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * A parser for the encoded public suffix list data.
 */
public abstract class PublicSuffixParser {
  public static final Joiner joiner = new Joiner("");

  /**
  * Parses a node, recursively parsing any child nodes.
  *
  * @param stack A deque of the reverse strings that form the pattern
  * @param data A {@link String} containing the data to parse
  * @param index Index at which to start parsing in data
  * @param builder An ImmutableMap.Builder instance for adding parsed nodes to
  *
  * @return The number of characters parsed
  *
  * @throws java.lang.IllegalArgumentException If the data contains an unrecognized type
  */
  public static int parseNode(ArrayDeque stack, String data, int index, ImmutableMap.Builder builder) {
    // Every call pushes one label and pops it before returning, so the stack holds only this
    // node's ancestors.
    int indexOrig = index;
    int length = data.length();
    char c = 0;
    for (; index < length; index++) {
      c = data.charAt(index);
      if (c == '&') {
        break;
      }
      if (c == '?') {
        break;
      }
      if (c == '!') {
        break;
      }
      if (c == ':') {
        break;
      }
      if (c == ',') {
        break;
      }
    }
    CharSequence label = data.subSequence(indexOrig, index);
    // Labels are kept reversed and joined top first: parent "moc" with child ".elpmaxe" gives
    // "example.com".
    stack.push(new StringBuilder(label).reverse());
    // '&' adds no entry; other terminators add a nonempty name under the first type matching the
    // terminator, and throw if none matches.
    if (c == '?' || c == ':' || c == '!' || c == ',') {
      String domain = joiner.join(stack);
      if (domain.length() > 0) {
        matched: {
          for (PublicSuffixType type : PublicSuffixType.values()) {
            if (type.b == c || type.a == c) {
              builder.put(domain, type);
              break matched;
            }
          }
          throw new IllegalArgumentException("No enum corresponding to given code: " + c);
        }
      }
    }
    index++;
    // '?' and ',' end this node; otherwise children follow until a '?' or ',' after a child ends
    // this node too.
    if (c == '?' || c == ',') {
      stack.pop();
      return index - indexOrig;
    }
    while (index < length) {
      index += parseNode(stack, data, index, builder);
      if (data.charAt(index) == '?' || data.charAt(index) == ',') {
        index++;
        break;
      }
    }
    stack.pop();
    return index - indexOrig;
  }

  /**
   * Parses the joined chunks into a map from domain names to
   * {@link PublicSuffixType} instances. The built map is not returned.
   *
   * @throws java.lang.IllegalArgumentException If the data contains an unrecognized type
   */
  public static void parse(CharSequence... chunks) {
    // Chunks join with no separator; each top-level node gets an empty stack.
    String data = joiner.join(Arrays.asList(chunks));
    ImmutableMap.Builder builder = ImmutableMap.builder();
    for (int index = 0, length = data.length(); index < length; index += parseNode(new ArrayDeque<>(), data, index, builder));
    builder.a(true);
  }
}
