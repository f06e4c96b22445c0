/*
 * Holds a service count with parallel arrays of service indices and tags, and compares two
 * descriptors value by value over the first count entries.
 */
package com.uc.proc;

public final class ServiceDescriptor
{
	private static final boolean assertionsDisabled = !PreStartupBridge.class.desiredAssertionStatus();

	final int count;
	final int[] indices;
	final boolean enabled;
	final String[] tags;

	public ServiceDescriptor(int serviceCount, int[] serviceIndices, String[] serviceTags)
	{
		String dexPath = ServiceConfig.dexPath;

		enabled = true;

		// With assertions enabled, a negative count throws AssertionError; otherwise any count is
		// stored unchecked, and the arrays are kept as given.
		if (assertionsDisabled || serviceCount >= 0)
		{
			count = serviceCount;
			indices = serviceIndices;
			tags = serviceTags;
		}
		else
		{
			throw new AssertionError();
		}
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		else if (!(o instanceof ServiceDescriptor))
		{
			return false;
		}
		else
		{
			ServiceDescriptor rhs = (ServiceDescriptor) o;

			// Only the first count entries are compared, so both sides' arrays must hold at least
			// count elements or indexing throws.
			if (count != rhs.count)
			{
				return false;
			}
			else
			{
				for (int i = 0; i < count; ++i)
				{
					if (indices[i] != rhs.indices[i])
					{
						return false;
					}

					// A null tag matches only another null tag.
					if (tags[i] == null)
					{
						if (rhs.tags[i] != null)
						{
							return false;
						}
						else
						{
							continue;
						}
					}

					boolean isTagsSame = tags[i].equals(rhs.tags[i]);
					if (!isTagsSame)
					{
						return false;
					}
				}

				return true;
			}
		}
	}
}
