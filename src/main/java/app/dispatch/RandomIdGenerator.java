package app.dispatch;

import java.util.Random;

/**
 * Class to generate message ids. It picks long numbers in the range [0, 2^53) at random.
 *
 */
public final class RandomIdGenerator {
  public final Random random;
  public RandomIdGenerator() {
    this.random = new Random();
  }

  public final long nextId() {
    // The mask keeps the low 53 bits, so ids are non-negative and exact as doubles; a random -1
    // becomes 9007199254740991.
    return 0x1fffffffffffffL & random.nextLong();
  }
}
