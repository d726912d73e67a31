/*
 * Passes each overridden transport call straight to the object returned by delegate() and adds
 * only a toString that names that delegate. Subclasses supply delegate() and override just the
 * calls they need to change.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import java.util.concurrent.Executor;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.MethodDescriptor;
import io.grpc.Attributes;
import io.grpc.InternalLogId;
import io.grpc.internal.ClientTransport;

public abstract class ForwardingInternalChannel implements AttributedItem
{
	@Override
	public Runnable start(Transport.Listener task)
	{
		return delegate().start(task);
	}

	@Override
	public void shutdown(Status status)
	{
		delegate().shutdown(status);
	}

	@Override
	public Attributes getAttributes()
	{
		return delegate().getAttributes();
	}

	@Override
	public String toString()
	{
		return MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
	}

	@Override
	public void shutdownNow(Status status)
	{
		delegate().shutdownNow(status);
	}

	@Override
	public Stream newStream(MethodDescriptor<?, ?> method, Metadata metadata, CallOptions callOptions)
	{
		return delegate().newStream(method, metadata, callOptions);
	}

	@Override
	public void ping(ClientTransport.PingCallback callback, Executor executor)
	{
		delegate().ping(callback, executor);
	}

	@Override
	public InternalLogId getLogId()
	{
		return delegate().getLogId();
	}

	/**
	 * Called afresh for each forwarded call; returning this would make each call recurse into
	 * itself.
	 */
	public abstract AttributedItem delegate();
}
