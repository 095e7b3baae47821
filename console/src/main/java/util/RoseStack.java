/*
 * Tracks nesting of bracketed configuration section names up to ten levels deep. For each name it
 * reports whether the name opened a level, closed one, was ignored, or overflowed the stack.
 */
package util;

public class RoseStack {
	public static final int CONFIG_STACK_PUSH = 0;
	public static final int CONFIG_STACK_POP = 1;
	public static final int CONFIG_STACK_NONE = 2;
	public static final int CONFIG_STACK_OVERFLOW = 3;
	
	private static final int MAX_CFG_LEVEL = 10;
	private int stackIndex = 0;
	private String[] stack = new String[MAX_CFG_LEVEL];

	public void clearStack() {
		while (stackIndex > 0) {
			stack[stackIndex - 1] = null;
			stackIndex--;
		}
	}

	/**
	 * At ten entries the name is not stored and OVERFLOW is returned, leaving the depth unchanged.
	 */
	public int pushStack(String name) {
		if (stackIndex == MAX_CFG_LEVEL) {
			return CONFIG_STACK_OVERFLOW;
		}

		stack[stackIndex] = name;
		stackIndex++;
		return CONFIG_STACK_PUSH;
	}

	/**
	 * Names not starting with '[' return NONE. The text after a name's second character is
	 * compared with the text after the top entry's first: [/net] pops [net] because net] equals
	 * net].
	 */
	public int coalitionStack(String name) {
		if (name.indexOf('[') != 0) {
			return CONFIG_STACK_NONE;
		}

		// a closing section pops the matching open section, anything else is pushed
		if (stackIndex > 0 && name.substring(2).equals(stack[stackIndex - 1].substring(1))) {
				stack[stackIndex - 1] = null;
				stackIndex--;
				return CONFIG_STACK_POP;
		}

		return pushStack(name);
	}

	public int getStackIndex() {
		return stackIndex;
	}
}
