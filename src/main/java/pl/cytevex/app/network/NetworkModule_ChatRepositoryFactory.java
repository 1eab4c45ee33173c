/*
 * Supplies the ChatRepository binding: get() takes a FakeChatRepository and a
 * NetworkChatRepository from their providers and passes both to
 * NetworkModule.INSTANCE.chatRepository, whose result becomes the binding.
 */
package pl.cytevex.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.cytevex.app.chat.ChatRepository;
import pl.cytevex.app.chat.FakeChatRepository;
import pl.cytevex.app.chat.NetworkChatRepository;

public final class NetworkModule_ChatRepositoryFactory implements Factory<ChatRepository> {
  private final Provider<FakeChatRepository> fakeProvider;

  private final Provider<NetworkChatRepository> networkProvider;

  public NetworkModule_ChatRepositoryFactory(Provider<FakeChatRepository> fakeProvider,
      Provider<NetworkChatRepository> networkProvider) {
    this.fakeProvider = fakeProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public ChatRepository get() {
    // The fake provider is called first, then the network one; both run on every get(), before
    // chatRepository sees either.
    return chatRepository(fakeProvider.get(), networkProvider.get());
  }

  public static NetworkModule_ChatRepositoryFactory create(
      Provider<FakeChatRepository> fakeProvider,
      Provider<NetworkChatRepository> networkProvider) {
    return new NetworkModule_ChatRepositoryFactory(fakeProvider, networkProvider);
  }

  public static ChatRepository chatRepository(FakeChatRepository fake,
      NetworkChatRepository network) {
    // checkNotNullFromProvides turns a null return from chatRepository into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.chatRepository(fake, network));
  }
}
