/*
 * Pairs an id and a weight, fixed at construction, with a nullable count and a value that can be
 * reassigned later.
 */
package bookshelf.reflow;

public final class MeasurementHolder {
  public final int id;
  public Integer count;
  public double value;
  public final double weight;

  public MeasurementHolder(int id, Integer count, double value, double weight) {
    this.id = id;
    this.count = count;
    this.value = value;
    this.weight = weight;
  }
}
