package com.brideto.workshop;

import com.brideto.BrideTo;
import com.brideto.compat.StarWarsCompat;
import com.brideto.droid.Chassis;
import com.brideto.droid.DroidEntity;
import com.brideto.droid.DroidMode;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Imperial data vault: a locked block only a slicing droid can open. Using
 * it dispatches one of your droids that can slice (astromechs first, then the
 * nearest) to work on it; when the slice completes it opens - loot drops, the
 * droid beeps, and the owner gets credits and a brief Luck effect. Without a
 * slicing droid in range it stays shut, with a hint. Once sliced it stays open
 * and empty.
 */
public class DataVaultBlock extends Block {
	/**
	 * false means locked. Nothing in this class sets it back to false, so a sliced vault stays
	 * open.
	 */
	public static final BooleanProperty SLICED = BooleanProperty.create("sliced");
	public static final ResourceKey<LootTable> LOOT = ResourceKey.create(Registries.LOOT_TABLE,
			BrideTo.id("gameplay/data_vault"));

	public DataVaultBlock(BlockBehaviour.Properties props) {
		super(props);
		registerDefaultState(stateDefinition.any().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH)
				.setValue(SLICED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
		b.add(HorizontalDirectionalBlock.FACING, SLICED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext ctx) {
		// Uses the opposite of the placer's facing so the front of the vault faces the player.
		return defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, ctx.getHorizontalDirection().getOpposite());
	}

	/**
	 * Returns false for any other block, so callers can pass an arbitrary state.
	 */
	public static boolean isLocked(BlockState s) {
		return s.getBlock() instanceof DataVaultBlock && !s.getValue(SLICED);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit) {
		// The client only reports success so the hand swings. The server picks and dispatches the
		// droid.
		if (level.isClientSide)
			return InteractionResult.SUCCESS;
		if (state.getValue(SLICED)) {
			player.displayClientMessage(Component.literal("§7The vault is open and its memory wiped."), true);
			return InteractionResult.CONSUME;
		}
		// Only the player's own droids that can slice are considered. Sorting on "not an
		// astromech" puts astromechs first, because false sorts before true; ties go to the
		// nearest droid by squared distance.
		List<DroidEntity> slicers = DroidEntity.ownedBy((ServerPlayer) player, 24).stream().filter(DroidEntity::canSlice)
				.sorted(Comparator.comparing((DroidEntity d) -> d.chassis != Chassis.ASTROMECH)
						.thenComparingDouble(d -> d.distanceToSqr(pos.getCenter())))
				.toList();
		if (slicers.isEmpty()) {
			player.displayClientMessage(Component
					.literal("§cEncrypted. §7Bring an astromech droid, or a droid with a slicer module."), true);
			level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.BLOCKS, 0.6f, 0.5f);
			return InteractionResult.CONSUME;
		}
		// Only one droid is dispatched per use.
		DroidEntity d = slicers.get(0);
		// A staying droid is switched to follow so it can move to the vault.
		if (d.getMode() == DroidMode.STAY)
			d.setMode(DroidMode.FOLLOW);
		d.startSlicing(pos);
		d.beep();
		player.displayClientMessage(Component.literal("§b" + d.getName().getString() + "§7 rolls up to slice the vault..."), true);
		return InteractionResult.CONSUME;
	}

	/** Called by the droid entity when its slice finishes. */
	public static void completeSlice(ServerLevel level, BlockPos pos, DroidEntity droid) {
		BlockState state = level.getBlockState(pos);
		// Guards against a second completion, or a block replaced in the meantime, so loot and
		// rewards are handed out once.
		if (!isLocked(state))
			return;
		// The vault is marked sliced before the loot drops, so any re-entry sees it as open.
		level.setBlock(pos, state.setValue(SLICED, true), Block.UPDATE_ALL);

		// Loot from the datapack table, dropped above the vault.
		LootTable table = level.getServer().reloadableRegistries().getLootTable(LOOT);
		// The loot is rolled with the chest parameter set; the droid is attached as the acting
		// entity.
		LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, pos.getCenter())
				.withOptionalParameter(LootContextParams.THIS_ENTITY, droid)
				.create(LootContextParamSets.CHEST);
		for (ItemStack s : table.getRandomItems(params))
			popResource(level, pos.above(), s);

		level.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 25,
				0.4, 0.4, 0.4, 0.15);
		level.playSound(null, pos, SoundEvents.VAULT_OPEN_SHUTTER, SoundSource.BLOCKS, 1f, 1.2f);
		// Reward the droid's owner.
		if (droid.getOwner() instanceof ServerPlayer owner) {
			// nextInt(91) yields 0..90, so the owner gets 60 to 150 credits.
			StarWarsCompat.giveCredits(owner, 60 + level.random.nextInt(91), "Sliced an Imperial data vault");
			// 2400 ticks is two minutes at 20 ticks per second. Amplifier 0 gives Luck I.
			owner.addEffect(new MobEffectInstance(MobEffects.LUCK, 2400, 0));
			owner.displayClientMessage(Component.literal("§a" + droid.getName().getString() + " cracked the vault!"), false);
		}
		droid.beep();
	}
}
