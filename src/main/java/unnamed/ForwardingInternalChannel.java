package unnamed;

import com.google.common.base.MoreObjects;

import java.util.concurrent.Executor;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.MethodDescriptor;
import io.grpc.Attributes;
import io.grpc.InternalLogId;

/**
 * Passes every call unchanged to delegate(), which is invoked anew for each method. Subclasses
 * override only what they change and must keep delegate() stable to hit one target.
 */
public abstract class ForwardingInternalChannel implements AttributedItem
{
	@Override
	public Runnable getRunnable(Transport.Task task)
	{
		return delegate().getRunnable(task);
	}

	@Override
	public void setStatusListener(Status status)
	{
		delegate().setStatusListener(status);
	}

	@Override
	public Attributes getAttributes()
	{
		return delegate().getAttributes();
	}

	@Override
	public String toString()
	{
		// Includes the delegate so logs show which object is wrapped.
		return MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
	}

	@Override
	public void addStatusListener(Status status)
	{
		delegate().addStatusListener(status);
	}

	@Override
	public Stream newStream(MethodDescriptor<?, ?> method, Metadata metadata, CallOptions callOptions)
	{
		return delegate().newStream(method, metadata, callOptions);
	}

	@Override
	public void addListener(ClientCallFactory.ProgressListener listener, Executor executor)
	{
		delegate().addListener(listener, executor);
	}

	@Override
	public InternalLogId getTracer()
	{
		return delegate().getTracer();
	}

	public abstract AttributedItem delegate();
}
