/*
 * Builds the catalog of image presets used by the app. Each method constructs new BaseFilter
 * objects in a fixed order and returns them either as a plain list or inside a titled PresetGroup.
 * The class has no instance fields, so every call allocates fresh objects and two calls never
 * return the same element. allPresets joins the sixteen other list methods, in a set order, into
 * one list of 554 entries; no group method feeds it. Many presets are chosen by an integer id
 * drawn from numbered blocks (11xxx frames, 12xxx blend overlays, 20xxx intensity, 30xxx colour
 * blends, 60xxx tints, 70xxx art backgrounds, 90xxx plain overlays), and some ids are built by
 * more than one method.
 */
package com.lanbenix.melbera.util;

import android.graphics.PorterDuff;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;

import com.lanbenix.photoartlab.R;
import com.lanbenix.melbera.preset.aicartoonpotraits.AiCartoonPortraitTool;
import com.lanbenix.melbera.preset.aicartoonpotraits.AiCartoonPortraitsPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.CartoonPortraitEffect;
import com.lanbenix.melbera.preset.aicartoonpotraits.ContrastingPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.ExquisitePortraitPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.FigureVectorOutPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.HoneyToonFilter;
import com.lanbenix.melbera.preset.aicartoonpotraits.InFineArtPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.MakeVectorWaves;
import com.lanbenix.melbera.preset.aicartoonpotraits.MeetMyVectorHaftPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.NaturalPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.NewDawnPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.OneArtIsNotEnoughPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.ToonHotToHandle;
import com.lanbenix.melbera.preset.aicartoonpotraits.ToonMeGrungyPreset;
import com.lanbenix.melbera.preset.aicartoonpotraits.ToonMeZingyEffect;
import com.lanbenix.melbera.preset.aicartoonpotraits.UpToSomeArtPreset;
import com.lanbenix.melbera.preset.christmasandnewyear.CartoonEffectPreset;
import com.lanbenix.melbera.preset.christmasandnewyear.ChristmasHauteCouturePreset;
import com.lanbenix.melbera.preset.christmasandnewyear.GlitchEffectPreset;
import com.lanbenix.melbera.preset.christmasandnewyear.HolidayGreetingPreset;
import com.lanbenix.melbera.preset.christmasandnewyear.TestFaceDetectionPreset;
import com.lanbenix.melbera.preset.customizableeffects.AboveBelowEffect;
import com.lanbenix.melbera.preset.customizableeffects.BackgroundEffect;
import com.lanbenix.melbera.preset.customizableeffects.BlurryFrameEffect;
import com.lanbenix.melbera.preset.customizableeffects.BrushStrokeEffect;
import com.lanbenix.melbera.preset.customizableeffects.CircleInSquareEffect;
import com.lanbenix.melbera.preset.customizableeffects.WifeItOffPreset;
import com.lanbenix.melbera.preset.customizableeffects.DoubleExposureBwEffect;
import com.lanbenix.melbera.preset.customizableeffects.DoubleExposurePreset;
import com.lanbenix.melbera.preset.customizableeffects.BelowThenAboveFilter;
import com.lanbenix.melbera.preset.customizableeffects.DrippingEffectPreset;
import com.lanbenix.melbera.preset.customizableeffects.EverythingChangingEffect;
import com.lanbenix.melbera.preset.customizableeffects.TripleExposureEffect;
import com.lanbenix.melbera.preset.customizableeffects.JanuaryVibesEffect;
import com.lanbenix.melbera.preset.customizableeffects.MaskedBlendEffect;
import com.lanbenix.melbera.preset.customizableeffects.MaterializationEffect;
import com.lanbenix.melbera.preset.customizableeffects.OutlineBlurryBackgroundEffect;
import com.lanbenix.melbera.preset.customizableeffects.DecemberVibesEffect;
import com.lanbenix.melbera.preset.customizableeffects.PhotoBackgroundChangerEffect;
import com.lanbenix.melbera.preset.customizableeffects.PopArtBackgroundEffect;
import com.lanbenix.melbera.preset.customizableeffects.ReflectionDayPreset;
import com.lanbenix.melbera.preset.customizableeffects.SetMemeUpEffect;
import com.lanbenix.melbera.preset.customizableeffects.FeelingInvisibleEffect;
import com.lanbenix.melbera.preset.customizableeffects.SmartPhotoBlenderPreset;
import com.lanbenix.melbera.preset.customizableeffects.SplashItYourWayPreset;
import com.lanbenix.melbera.preset.customizableeffects.UpsideDownEffect;
import com.lanbenix.melbera.preset.fancyfilter.FilterEffect;
import com.lanbenix.melbera.preset.fancyfilter.FilterEffect2;
import com.lanbenix.melbera.preset.fancyfilter.MatrixImageGeneratorFilter;
import com.lanbenix.melbera.preset.fancyfilter.MessyPuzzlePreset;
import com.lanbenix.melbera.preset.fancyfilter.MosaicFilter;
import com.lanbenix.melbera.preset.fancyfilter.NeonFilter;
import com.lanbenix.melbera.preset.fancyfilter.PixelFilterEffect;
import com.lanbenix.melbera.preset.fancyfilter.PixelationFilter;
import com.lanbenix.melbera.preset.fancyfilter.PuzzleFilter;
import com.lanbenix.melbera.preset.fancyfilter.SpiralJigsawPuzzleFilter;
import com.lanbenix.melbera.preset.fancyfilter.WhatsThePointsFilter;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollageOverlay50014Preset;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollagePreset50011;
import com.lanbenix.melbera.preset.shapecollages.CircleCollage;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollage50008Preset;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollage50015Preset;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollagePreset50005;
import com.lanbenix.melbera.preset.shapecollages.DropCollage;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollagePreset50009;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollage50001Preset;
import com.lanbenix.melbera.preset.shapecollages.HexagonCollage;
import com.lanbenix.melbera.preset.shapecollages.LeafCollage;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollagePreset50012;
import com.lanbenix.melbera.preset.shapecollages.SquareCollage;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollage50003Preset;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollage50007Preset;
import com.lanbenix.melbera.preset.smartfilter.ActionBlurEffectPreset;
import com.lanbenix.melbera.preset.smartfilter.AgedSepiaFilter;
import com.lanbenix.melbera.preset.smartfilter.AreYouCrazyPreset;
import com.lanbenix.melbera.preset.smartfilter.BlueberrySplitFilter;
import com.lanbenix.melbera.preset.smartfilter.CartoonSmartFilter;
import com.lanbenix.melbera.preset.smartfilter.CaughtInNeonPreset;
import com.lanbenix.melbera.preset.smartfilter.SelfishBackgroundPreset;
import com.lanbenix.melbera.preset.smartfilter.ColorBurnFilter;
import com.lanbenix.melbera.preset.smartfilter.ColorDiffusionFilter;
import com.lanbenix.melbera.preset.smartfilter.CrossProcessFilter;
import com.lanbenix.melbera.preset.smartfilter.DoubleColorizationPreset;
import com.lanbenix.melbera.preset.smartfilter.DrippingEffectOnWhitePreset;
import com.lanbenix.melbera.preset.smartfilter.DuotoneFilter;
import com.lanbenix.melbera.preset.smartfilter.EarthArtTrioPreset;
import com.lanbenix.melbera.preset.smartfilter.EdgyBlackWhiteFilter;
import com.lanbenix.melbera.preset.smartfilter.DottedPlasticFilter;
import com.lanbenix.melbera.preset.smartfilter.GimmeFivePreset;
import com.lanbenix.melbera.preset.smartfilter.FilmGoneCrazyFilter;
import com.lanbenix.melbera.preset.smartfilter.FlyingFacesPreset;
import com.lanbenix.melbera.preset.smartfilter.GlitchArtPreset;
import com.lanbenix.melbera.preset.smartfilter.GlowTintFilter;
import com.lanbenix.melbera.preset.smartfilter.GreyscaleFilter;
import com.lanbenix.melbera.preset.smartfilter.GrungePhotoEffectPreset;
import com.lanbenix.melbera.preset.smartfilter.HalftoneFilter;
import com.lanbenix.melbera.preset.smartfilter.HaloFilter;
import com.lanbenix.melbera.preset.smartfilter.ItSnowingPreset;
import com.lanbenix.melbera.preset.smartfilter.JoyfulDayPreset;
import com.lanbenix.melbera.preset.smartfilter.LeftRightMirrorFilter;
import com.lanbenix.melbera.preset.smartfilter.LowPolyBackgroundFilter;
import com.lanbenix.melbera.preset.smartfilter.MulticolorBeamsPreset;
import com.lanbenix.melbera.preset.smartfilter.MultipleBorderInBwPreset;
import com.lanbenix.melbera.preset.smartfilter.NegativeRedFilter;
import com.lanbenix.melbera.preset.smartfilter.NoiseTextureFilter;
import com.lanbenix.melbera.preset.smartfilter.OfAllHuesFilter;
import com.lanbenix.melbera.preset.smartfilter.PaintSplashFilter;
import com.lanbenix.melbera.preset.smartfilter.PaperCutFilter;
import com.lanbenix.melbera.preset.smartfilter.PinkAndTealChannelShiftPreset;
import com.lanbenix.melbera.preset.smartfilter.PixelsAttackFilter;
import com.lanbenix.melbera.preset.smartfilter.PopArtGridFilter;
import com.lanbenix.melbera.preset.smartfilter.PosinegativePreset;
import com.lanbenix.melbera.preset.smartfilter.RadialBlurSmartFilter;
import com.lanbenix.melbera.preset.smartfilter.RainDropsBwFilter;
import com.lanbenix.melbera.preset.smartfilter.ReadBetweenLinesFilter;
import com.lanbenix.melbera.preset.smartfilter.RedAndGreenChannelMixPreset;
import com.lanbenix.melbera.preset.smartfilter.RetroPencilDrawingFilter;
import com.lanbenix.melbera.preset.smartfilter.RgbShiftPreset;
import com.lanbenix.melbera.preset.smartfilter.RightToLeftMirrorPreset;
import com.lanbenix.melbera.preset.smartfilter.SensationFilter;
import com.lanbenix.melbera.preset.smartfilter.ShadowLightFilter;
import com.lanbenix.melbera.preset.smartfilter.ShiftAndCirclesPreset;
import com.lanbenix.melbera.preset.smartfilter.SilhouetteOnGreyFilter;
import com.lanbenix.melbera.preset.smartfilter.SilhouetteOnWhitePreset;
import com.lanbenix.melbera.preset.smartfilter.Slightly3DFilter;
import com.lanbenix.melbera.preset.smartfilter.SmartOutlineFilter;
import com.lanbenix.melbera.preset.smartfilter.SoftLightFilter;
import com.lanbenix.melbera.preset.smartfilter.SoftSketchFilter;
import com.lanbenix.melbera.preset.smartfilter.SunshinePreset;
import com.lanbenix.melbera.preset.smartfilter.ThermalImagingArtFilter;
import com.lanbenix.melbera.preset.smartfilter.TiltShiftFilter;
import com.lanbenix.melbera.preset.smartfilter.TricolorShiftPreset;
import com.lanbenix.melbera.preset.smartfilter.WhirlpoolSmartFilter;
import com.lanbenix.melbera.preset.smartfilter.WhiteVignettePreset;
import com.lanbenix.melbera.preset.smartfilter.YellowSelfBackgroundFilter;
import com.lanbenix.melbera.ui.crop.CropType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import app.filter.MultiEffectFilter;
import app.filter.WarmWatercolorFilter;

import ailooks.AiLooksPreset;

import artbackground.ArtBackgroundPreset;
import artbackground.ArtBackgroundSimplePreset;
import preset.artbackground.NothingButASmilePreset;

import blend.BlendModeEffect;
import blend.ResourceEffect;

import app.filter2.AileenFilter;
import app.filter2.AmaranthFilter;
import app.filter2.CelsiusFilter;
import app.filter2.ClarainFilter;
import app.filter2.CueFilter;
import app.filter2.DanvilleFilter;
import app.filter2.GingamFilter;
import app.filter2.GinzoFilter;
import app.filter2.HudsonBayFilter;
import app.filter2.MavinFilter;
import app.filter2.NoHiFiFilter;
import app.filter2.ValenciagaFilter;

import app.collage.Template17015;
import app.collage.CollageFilter;
import collage.ComicLayout;
import app.collage.FrameComposer2;
import app.collage.FilmstripGenerator;
import app.collage.Template17010;
import app.collage.ColorStop;
import app.collage.FilterPreset;
import app.collage.FrameComposer;
import app.collage.FramedLayout;
import app.collage.GridLayoutA;
import app.collage.PortraitLayoutC;
import app.collage.IndexedLayoutA;
import app.collage.Template17013;
import app.collage.PortraitLayoutB;
import app.collage.MultipleCollageOverlayCommonPreset;
import app.collage.Template17019;
import app.collage.Template17011;
import app.collage.PortraitLayoutA;
import app.collage.RotatedLayout;
import app.collage.Template17029;
import app.collage.SkewLayout;
import app.collage.SoftGlowPreset;
import app.collage.Template17020;
import collage.StackLayout;
import app.collage.GridLayoutB;
import app.collage.TheHexagonPreset;
import app.collage.Template17028;
import app.collage.VintagePreset;
import app.collage.WarmPreset;
import app.collage.Template17031;
import collage.ZigzagLayout;

import colorfilters.AmberFadeFilter;
import colorfilters.AmberLightFilter;
import colorfilters.AutumnLeafFilter;
import colorfilters.BlueHourFilter;
import app.filter.preset.CaliforniaDreamingEffect;
import app.filter.preset.CaramelHazeFilter;
import colorfilters.CitrusBreezeFilter;
import colorfilters.CoastalBlueFilter;
import com.lanbenix.melbera.preset.smartfilter.ColorOnYouFilter;
import colorfilters.CoolDayFilter;
import colorfilters.CoralGlowFilter;
import colorfilters.DawnGlowFilter;
import app.filter.preset.DayAtTheBeachFilter;
import app.filter.preset.DramaticSunsetFilter;
import app.filter.preset.DreamyRetroFilter;
import app.filter.preset.DriveMeBerryFilter;
import colorfilters.DuskFilter;
import app.filter.preset.EveningHanamiFilter;
import app.filter.preset.EveningLightFilter;
import app.filter.preset.FantasyBlueFilter;
import colorfilters.FoggyLensFilter;
import colorfilters.GoldenDustFilter;
import colorfilters.GoldenHourFilter;
import app.filter.preset.GreenOnlyEffect;
import colorfilters.HazyDreamFilter;
import app.filter.preset.HoneyMeadowFilter;
import app.filter.preset.HotSunsetFilter;
import app.filter.preset.IcyRedFilter;
import app.filter.preset.InWindowLightFilter;
import app.filter.preset.LavenderBlossomFilter;
import app.filter.preset.LilacMistFilter;
import colorfilters.LimeSodaFilter;
import app.filter.preset.MildAsMilkFilter;
import colorfilters.MintFadeFilter;
import colorfilters.MintyFreshFilter;
import app.filter.preset.MoreLightFilter;
import app.filter.preset.MulberryDreamFilter;
import colorfilters.OldFilmFilter;
import colorfilters.OliveSunFilter;
import app.filter.preset.PacificOceanBlueEffect;
import colorfilters.PeachMilkFilter;
import colorfilters.PeachyFilter;
import colorfilters.PearlFilter;
import colorfilters.PinkDawnFilter;
import app.filter.preset.PlumSunsetFilter;
import app.filter.preset.RedBoostFilter;
import app.filter.preset.RomanticLightingFilter;
import colorfilters.RoseGoldFilter;
import colorfilters.RosePetalFilter;
import colorfilters.RosyFilter;
import app.filter.preset.SepiaInBlueFilter;
import colorfilters.ShadowVelvetFilter;
import colorfilters.SilverMistFilter;
import colorfilters.SkyBlueFilter;
import colorfilters.SoftBreezeFilter;
import app.filter.preset.SoftPinkBlueLightFilter;
import colorfilters.SpringBloomFilter;
import colorfilters.StrawberryFilter;
import app.filter.preset.SummerCitrusFilter;
import colorfilters.SunkissedFilter;
import app.filter.preset.SunnyRetroFilter;
import colorfilters.SweetBerryFilter;
import colorfilters.SweetPeachFilter;
import colorfilters.TeaDawnFilter;
import app.filter.preset.VintageSepiaEffect;
import app.filter.preset.VioletFadingFilter;
import colorfilters.WarmGlowFilter;
import colorfilters.WarmTwilightFilter;

import facemontages.FaceMontagePreset;

import fashionista.FashionistaPreset;

import frames.BlankFramePreset;
import frames.CollageFramePreset;
import app.collage2.CollageTemplate;
import frames.FrameItemPreset;
import frames.SimpleFramePreset;
import frames.TransparentCollage;

import halfhuman.HalfHumanHalfAnimalPreset;

import intensity.IntensityPreset;

import makeover.MakeoverPreset;

import app.effect.preset.AllClearNowEffect;
import app.effect.preset.AutumnCalmEffect;
import app.effect.preset.CodeRougeEffect;
import app.effect.preset.ColourSplashEffect;
import app.effect.preset.DimLightEffect;
import app.effect.preset.FirestormEffect;
import app.effect.preset.FreshAquarelleEffect;
import app.effect.preset.GreenAndGoFilter;
import app.effect.preset.HappyDaysFilter;
import app.effect.preset.HomeSweetHomeFilter;
import app.effect.preset.HopeSpringsEternalEffect;
import app.effect.preset.InflammableEffect;
import app.effect.preset.IntoTheBlueEffect;
import app.effect.preset.InvisibleThreadEffect;
import app.effect.preset.JustBeCoolFilter;
import app.effect.preset.LavenderMallowFilter;
import app.effect.preset.LightnessOfBeingFilter;
import app.effect.preset.LilyOfTheValleyEffect;
import app.effect.preset.LiquidBlueEffect;
import app.effect.preset.LivingInTheMomentEffect;
import app.effect.preset.MatteArtEffect;
import app.effect.preset.MeltingRealityFilter;
import app.effect.preset.NothingToHideFilter;
import app.effect.preset.OldAsNewFilter;
import app.effect.preset.OnAClearDayFilter;
import app.effect.preset.OrangeEffect;
import app.effect.preset.OranginalEffect;
import app.effect.preset.PatchPatchEffect;
import app.effect.preset.PurityEffect;
import app.effect.preset.PurpleAquaArtEffect;
import app.effect.preset.PurpleBreezeEffect;
import app.effect.preset.RedTideEffect;
import app.effect.preset.RoughDiamondFilter;
import app.effect.preset.SalmonberryFilter;
import app.effect.preset.SaltedCaramelFilter;
import app.effect.preset.SandsOfTimeFilter;
import app.effect.preset.SmudgedLinesEffect;
import masterpiece.SoftFocusEffect;
import app.effect.preset.SweetToothEffect;
import app.effect.preset.TesseraeEffect;
import app.effect.preset.TexturedIndioFilter;
import app.effect.preset.ThrillerFilter;
import app.effect.preset.VanishingDreamsFilter;
import app.effect.preset.ViridianFilter;
import app.effect.preset.VivaLaLemonEffect;
import app.effect.preset.WeightlessnessEffect;
import app.effect.preset.WhereGrassIsGreenerEffect;
import app.effect.preset.WickerworkMosaicFilter;
import app.effect.preset.WoodCarvingFilter;
import app.effect.preset.YellowBrickRadFilter;

import newreality.NewRealityPreset;

import melbera.overlay.OverlayRenderer;

import app.filter3.AmbrotibCollodionEffect;
import app.filter3.BlackAndWhiteEffect;
import app.filter3.BlueGlowEffect;
import app.filter3.BrokenGlassPreset;
import app.filter3.DramaticBronzeFilter;
import overlayeffects.DustStormEffect;
import overlayeffects.DustyLensEffect;
import app.filter3.FallInLoveEffect;
import app.filter3.FallingFeathersFilter;
import app.filter3.FallingPetalsOverlayPreset;
import app.filter3.FracturedMirrorPreset;
import app.filter3.FullyFlaredEffect;
import overlayeffects.GlassMosaicEffect;
import overlayeffects.GlowLightEffect;
import app.filter3.HeavyRainEffect;
import app.filter3.HummingbirdOverlay;
import app.filter3.LilacHazeFilter;
import app.filter3.MirrorAnythingPreset;
import app.filter3.RainDropsEffect;
import app.filter3.RainbowEffect;
import app.filter3.RetroFilmEffect;
import app.filter3.RetroInBlueFilter;
import app.filter3.SnowEffect;
import app.filter3.SoftLilacEffect;
import app.filter3.TriptychEffect;
import overlayeffects.VelvetFogEffect;
import app.filter3.VignettingPreset;
import app.filter3.VintageFilmBurnEffect;

import petprops.PetPhotoPropsPreset;

import photoprops.PhotoPropsPreset;

import app.filter.BaseFilter;

import app.filter.PresetGroup;

import tint.TintPreset;

/**
 * The only state is the static INSTANCE, so a method's result depends on nothing but its own body.
 * Entries from two calls are different objects even when class and arguments match, so comparing
 * them by reference across calls finds no match.
 */
public final class PresetCatalog {
   /**
    * Shared catalog object. allPresets reads its source lists through this field rather than
    * through this; the result is the same either way because no method reads instance state.
    */
   public static final PresetCatalog INSTANCE;

   static {
      // Set during class initialization. Creating or reaching any instance first initializes the
      // class, so this field is non-null whenever an instance method runs.
      INSTANCE = new PresetCatalog();
   }

   /**
    * Returns 63 smart-filter presets, each built with its no-argument constructor, in the order
    * added. The result is a new ArrayList, so a caller can reorder or extend it without affecting
    * later calls. Twelve of these classes, among them AreYouCrazyPreset, HaloFilter and
    * DuotoneFilter, are also constructed by trendingGroup, which yields separate objects.
    */
   public final List<BaseFilter> smartFilterPresets() {
      // A local variable named filters obscures the package named filters inside this method. A
      // qualified name such as filters.SmearFilter, used in fancyFilterPresets, would be read here
      // as a member access on this list.
      List<BaseFilter> filters = new ArrayList<>();
      filters.add(new RadialBlurSmartFilter());
      filters.add(new AreYouCrazyPreset());
      filters.add(new ActionBlurEffectPreset());
      filters.add(new WhirlpoolSmartFilter());
      filters.add(new EdgyBlackWhiteFilter());
      filters.add(new SelfishBackgroundPreset());
      filters.add(new ReadBetweenLinesFilter());
      filters.add(new CartoonSmartFilter());
      filters.add(new OfAllHuesFilter());
      filters.add(new WhiteVignettePreset());
      filters.add(new ColorDiffusionFilter());
      filters.add(new ColorBurnFilter());
      filters.add(new RgbShiftPreset());
      filters.add(new ItSnowingPreset());
      filters.add(new Slightly3DFilter());
      filters.add(new PinkAndTealChannelShiftPreset());
      filters.add(new CrossProcessFilter());
      filters.add(new LeftRightMirrorFilter());
      filters.add(new MulticolorBeamsPreset());
      filters.add(new NegativeRedFilter());
      filters.add(new BlueberrySplitFilter());
      filters.add(new MultipleBorderInBwPreset());
      filters.add(new FilmGoneCrazyFilter());
      filters.add(new EarthArtTrioPreset());
      filters.add(new YellowSelfBackgroundFilter());
      filters.add(new DoubleColorizationPreset());
      filters.add(new DottedPlasticFilter());
      filters.add(new RightToLeftMirrorPreset());
      filters.add(new CaughtInNeonPreset());
      filters.add(new DrippingEffectOnWhitePreset());
      filters.add(new AgedSepiaFilter());
      filters.add(new FlyingFacesPreset());
      filters.add(new SunshinePreset());
      filters.add(new GreyscaleFilter());
      filters.add(new GimmeFivePreset());
      filters.add(new GlowTintFilter());
      filters.add(new LowPolyBackgroundFilter());
      filters.add(new HalftoneFilter());
      filters.add(new SmartOutlineFilter());
      filters.add(new JoyfulDayPreset());
      filters.add(new PixelsAttackFilter());
      filters.add(new PosinegativePreset());
      filters.add(new HaloFilter());
      filters.add(new NoiseTextureFilter());
      filters.add(new PaperCutFilter());
      filters.add(new TiltShiftFilter());
      filters.add(new GrungePhotoEffectPreset());
      filters.add(new RainDropsBwFilter());
      filters.add(new PopArtGridFilter());
      filters.add(new GlitchArtPreset());
      filters.add(new RetroPencilDrawingFilter());
      filters.add(new RedAndGreenChannelMixPreset());
      filters.add(new PaintSplashFilter());
      filters.add(new SensationFilter());
      filters.add(new ShadowLightFilter());
      filters.add(new ShiftAndCirclesPreset());
      filters.add(new SilhouetteOnGreyFilter());
      filters.add(new SoftLightFilter());
      filters.add(new SoftSketchFilter());
      filters.add(new ThermalImagingArtFilter());
      filters.add(new SilhouetteOnWhitePreset());
      filters.add(new TricolorShiftPreset());
      filters.add(new DuotoneFilter());
      // The same 63 entries, in the same order, are the first block of allPresets.
      return filters;
   }

   /**
    * Returns 28 overlay-style effects, all built with no-argument constructors. The classes come
    * from both the app.filter3 and overlayeffects packages and are interleaved; a preset's
    * position does not depend on its package.
    */
   public final List<BaseFilter> overlayEffectPresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new DustyLensEffect());
      list.add(new RetroFilmEffect());
      list.add(new LilacHazeFilter());
      list.add(new BlackAndWhiteEffect());
      list.add(new BlueGlowEffect());
      list.add(new SoftLilacEffect());
      list.add(new DramaticBronzeFilter());
      list.add(new GlowLightEffect());
      list.add(new RainDropsEffect());
      list.add(new HeavyRainEffect());
      list.add(new VignettingPreset());
      list.add(new SnowEffect());
      list.add(new TriptychEffect());
      list.add(new VelvetFogEffect());
      list.add(new FallingPetalsOverlayPreset());
      list.add(new RainbowEffect());
      list.add(new GlassMosaicEffect());
      list.add(new BrokenGlassPreset());
      list.add(new DustStormEffect());
      list.add(new FallingFeathersFilter());
      list.add(new RetroInBlueFilter());
      list.add(new FracturedMirrorPreset());
      list.add(new FullyFlaredEffect());
      list.add(new AmbrotibCollodionEffect());
      list.add(new VintageFilmBurnEffect());
      list.add(new HummingbirdOverlay());
      list.add(new FallInLoveEffect());
      list.add(new MirrorAnythingPreset());
      // This list is the seventh block appended by allPresets, after the colour filters.
      return list;
   }

   /**
    * Builds the group titled "Trending" from 28 entries. Each entry has a twin, with the same
    * class and the same arguments, in one of the list methods that allPresets gathers, but the
    * twin is a separate object. The list is raw, so the compiler does not check the type of what
    * is added.
    */
   public final PresetGroup trendingGroup() {
      PresetGroup group = new PresetGroup("Trending");
      List list = new ArrayList();
      list.add(new AreYouCrazyPreset());
      list.add(new WhirlpoolSmartFilter());
      list.add(new FigureVectorOutPreset());
      list.add(new ItSnowingPreset());
      list.add(new MulticolorBeamsPreset());
      list.add(new BlueberrySplitFilter());
      list.add(new CaughtInNeonPreset());
      list.add(new PosinegativePreset());
      list.add(new TricolorShiftPreset());
      // Same arguments as the 12005 row in blendOverlayPresets.
      list.add(new OverlayRenderer(12005, PorterDuff.Mode.OVERLAY, null, false));
      list.add(new HaloFilter());
      // 70003 and 70004 lie inside the range 70003 to 70019 that artBackgroundPresets builds in
      // its loop.
      list.add(new ArtBackgroundPreset(70003));
      list.add(new RetroPencilDrawingFilter());
      list.add(new RedAndGreenChannelMixPreset());
      // 12006 and 12007 repeat the two BlendModeEffect rows of blendOverlayPresets, with the same
      // modes.
      list.add(new BlendModeEffect(12006, PorterDuff.Mode.OVERLAY));
      list.add(new BlendModeEffect(12007, PorterDuff.Mode.SCREEN));
      list.add(new DuotoneFilter());
      // The frame ids used in this group (11001, 11002, 11003, 11024 and 11026) are not on the
      // skip list in framePresets, so each is also built there with the same 1.0F argument.
      list.add(new FrameItemPreset(11001, 1.0F));
      list.add(new OneArtIsNotEnoughPreset());
      list.add(new FrameItemPreset(11003, 1.0F));
      list.add(new MakeVectorWaves());
      list.add(new NothingButASmilePreset());
      list.add(new ExquisitePortraitPreset());
      list.add(new FrameItemPreset(11024, 1.0F));
      list.add(new ArtBackgroundPreset(70004));
      list.add(new FrameItemPreset(11002, 1.0F));
      list.add(new MeetMyVectorHaftPreset());
      list.add(new FrameItemPreset(11026, 1.0F));
      // setPresets is called once, after every entry has been added.
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 17 AI cartoon portrait presets, all built with no-argument constructors.
    * FigureVectorOutPreset, OneArtIsNotEnoughPreset, MakeVectorWaves, ExquisitePortraitPreset and
    * MeetMyVectorHaftPreset are also added to trendingGroup, in the same relative order as here.
    */
   public final List<BaseFilter> aiCartoonPortraitPresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new ToonMeZingyEffect());
      list.add(new CartoonPortraitEffect());
      list.add(new ToonMeGrungyPreset());
      list.add(new HoneyToonFilter());
      list.add(new ToonHotToHandle());
      list.add(new AiCartoonPortraitsPreset());
      list.add(new FigureVectorOutPreset());
      list.add(new NaturalPreset());
      list.add(new OneArtIsNotEnoughPreset());
      list.add(new ContrastingPreset());
      list.add(new InFineArtPreset());
      list.add(new AiCartoonPortraitTool());
      list.add(new UpToSomeArtPreset());
      list.add(new NewDawnPreset());
      list.add(new MakeVectorWaves());
      list.add(new ExquisitePortraitPreset());
      list.add(new MeetMyVectorHaftPreset());
      return list;
   }

   /**
    * One of eight single-entry groups; the others are faceMontagesGroup, fashionistaGroup,
    * halfHumanHalfAnimalGroup, makeoverGroup, newRealityGroup, photoPropsGroup and
    * petPhotoPropsGroup. Each wraps one preset in a raw list under the title string given. None of
    * these presets is built by a list method, so allPresets leaves them out.
    */
   public final PresetGroup aiLooksGroup() {
      PresetGroup group = new PresetGroup("AI Looks");
      List list = new ArrayList();
      list.add(new AiLooksPreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 19 art-background presets: two fixed presets first, then ArtBackgroundPreset ids
    * 70003 to 70019 in ascending order. Ids 70001 and 70002 are not built through
    * ArtBackgroundPreset here.
    */
   public final List<BaseFilter> artBackgroundPresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new ArtBackgroundSimplePreset());
      list.add(new NothingButASmilePreset());

      // i runs from 3 to 19 inclusive, giving 17 ids. For example i = 3 gives 70003, and the last
      // pass, i = 19, gives 70019. Raising the bound past 20 would extend the block without
      // touching the two fixed rows.
      for(int i = 3; i < 20; ++i) {
         list.add(new ArtBackgroundPreset(70000 + i));
      }

      // The fixed rows come first, so the ArtBackgroundPreset for id 70000 + n sits at index n -
      // 1.
      return list;
   }

   /**
    * Ids come out in ascending order. Index k, counting from 0, holds 20001 + k for k up to 10 and
    * 20002 + k from k = 11 onward. For example, index 11 holds 20013, because i = 12 is skipped.
    */
   public final List<BaseFilter> intensityPresets() {
      List<BaseFilter> list = new ArrayList<>();
      // 20001 is the only intensity preset that passes 1.0F. The loop rows pass 0.0F.
      // The loop yields 20002 through 20019 without 20012, which is 17 presets, for 18
      // in all.
      list.add(new IntensityPreset(20001, 1.0F));

      // 20012 has no preset.
      for(int i = 2; i < 20; ++i) {
         if (i != 12) {
            list.add(new IntensityPreset(i + 20000, 0.0F));
         }
      }

      return list;
   }

   /**
    * Five holiday presets in the group titled "Christmas & New Year". No list method builds these
    * classes, so they never reach allPresets.
    */
   public final PresetGroup christmasAndNewYearGroup() {
      PresetGroup group = new PresetGroup("Christmas & New Year");
      List list = new ArrayList();
      list.add(new CartoonEffectPreset());
      list.add(new GlitchEffectPreset());
      list.add(new HolidayGreetingPreset());
      list.add(new TestFaceDetectionPreset());
      list.add(new ChristmasHauteCouturePreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 95 colour presets. The first 27 rows cover ids 30070 to 30096 with no gap: 25
    * ResourceEffect rows that pair an id with a GPUImage blend filter class, and two
    * OverlayRenderer rows. The remaining 68 rows are named filter classes with no-argument
    * constructors and carry no id here.
    */
   public final List<BaseFilter> colorFilterPresets() {
      List<BaseFilter> list = new ArrayList<>();
      // In this block the blend class is passed as a Class object. Counted by class: overlay 8,
      // screen 6, colour 4, soft light 2, darken 2, and one each of hard light, lighten and linear
      // burn. For example 30070 takes the colour blend and 30071 the overlay blend.
      list.add(new ResourceEffect(30070, GPUImageColorBlendFilter.class));
      list.add(new ResourceEffect(30071, GPUImageOverlayBlendFilter.class));
      list.add(new ResourceEffect(30072, GPUImageColorBlendFilter.class));
      list.add(new ResourceEffect(30073, GPUImageScreenBlendFilter.class));
      list.add(new ResourceEffect(30074, GPUImageSoftLightBlendFilter.class));
      list.add(new ResourceEffect(30075, GPUImageColorBlendFilter.class));
      list.add(new ResourceEffect(30076, GPUImageScreenBlendFilter.class));
      list.add(new ResourceEffect(30077, GPUImageOverlayBlendFilter.class));
      list.add(new ResourceEffect(30078, GPUImageHardLightBlendFilter.class));
      list.add(new ResourceEffect(30079, GPUImageOverlayBlendFilter.class));
      list.add(new ResourceEffect(30080, GPUImageScreenBlendFilter.class));
      list.add(new ResourceEffect(30081, GPUImageScreenBlendFilter.class));
      list.add(new ResourceEffect(30082, GPUImageDarkenBlendFilter.class));
      list.add(new ResourceEffect(30083, GPUImageLightenBlendFilter.class));
      list.add(new ResourceEffect(30084, GPUImageDarkenBlendFilter.class));
      list.add(new ResourceEffect(30085, GPUImageOverlayBlendFilter.class));
      list.add(new ResourceEffect(30086, GPUImageScreenBlendFilter.class));
      list.add(new ResourceEffect(30087, GPUImageScreenBlendFilter.class));
      list.add(new ResourceEffect(30088, GPUImageSoftLightBlendFilter.class));
      list.add(new ResourceEffect(30089, GPUImageLinearBurnBlendFilter.class));
      list.add(new ResourceEffect(30090, GPUImageOverlayBlendFilter.class));
      list.add(new ResourceEffect(30091, GPUImageOverlayBlendFilter.class));
      // Same null-mode form as the plain overlays.
      list.add(new OverlayRenderer(30092, null, null, false));
      // 30093 repeats the 30092 form; only the id changes.
      list.add(new OverlayRenderer(30093, null, null, false));
      // ResourceEffect rows resume at 30094 to 30096, which closes the unbroken run from 30070 to
      // 30096.
      list.add(new ResourceEffect(30094, GPUImageOverlayBlendFilter.class));
      list.add(new ResourceEffect(30095, GPUImageColorBlendFilter.class));
      list.add(new ResourceEffect(30096, GPUImageOverlayBlendFilter.class));
      // From here no ids are passed. The classes come from the colorfilters and app.filter.preset
      // packages, plus ColorOnYouFilter from the smartfilter package, all interleaved in one
      // order.
      list.add(new AmberLightFilter());
      list.add(new CaliforniaDreamingEffect());
      list.add(new CoastalBlueFilter());
      list.add(new BlueHourFilter());
      list.add(new WarmGlowFilter());
      list.add(new HoneyMeadowFilter());
      list.add(new InWindowLightFilter());
      list.add(new MildAsMilkFilter());
      list.add(new MulberryDreamFilter());
      list.add(new MoreLightFilter());
      list.add(new SoftBreezeFilter());
      list.add(new PacificOceanBlueEffect());
      list.add(new GoldenHourFilter());
      list.add(new SweetBerryFilter());
      list.add(new EveningHanamiFilter());
      list.add(new CitrusBreezeFilter());
      list.add(new PeachMilkFilter());
      list.add(new PinkDawnFilter());
      list.add(new ShadowVelvetFilter());
      list.add(new IcyRedFilter());
      list.add(new AmberFadeFilter());
      list.add(new SunkissedFilter());
      list.add(new DawnGlowFilter());
      list.add(new LavenderBlossomFilter());
      list.add(new CoralGlowFilter());
      list.add(new PeachyFilter());
      list.add(new DayAtTheBeachFilter());
      list.add(new DramaticSunsetFilter());
      list.add(new PearlFilter());
      list.add(new FoggyLensFilter());
      list.add(new HazyDreamFilter());
      list.add(new MintFadeFilter());
      list.add(new OldFilmFilter());
      list.add(new GoldenDustFilter());
      list.add(new DuskFilter());
      list.add(new SweetPeachFilter());
      list.add(new SummerCitrusFilter());
      list.add(new PlumSunsetFilter());
      list.add(new DriveMeBerryFilter());
      list.add(new LilacMistFilter());
      list.add(new AutumnLeafFilter());
      list.add(new CoolDayFilter());
      list.add(new FantasyBlueFilter());
      list.add(new HotSunsetFilter());
      list.add(new WarmTwilightFilter());
      list.add(new SkyBlueFilter());
      list.add(new RosyFilter());
      list.add(new SunnyRetroFilter());
      list.add(new ColorOnYouFilter());
      list.add(new SilverMistFilter());
      list.add(new EveningLightFilter());
      list.add(new RosePetalFilter());
      list.add(new RomanticLightingFilter());
      list.add(new GreenOnlyEffect());
      list.add(new VintageSepiaEffect());
      list.add(new SepiaInBlueFilter());
      list.add(new DreamyRetroFilter());
      list.add(new RedBoostFilter());
      list.add(new VioletFadingFilter());
      list.add(new SoftPinkBlueLightFilter());
      list.add(new CaramelHazeFilter());
      list.add(new SpringBloomFilter());
      list.add(new MintyFreshFilter());
      list.add(new OliveSunFilter());
      list.add(new RoseGoldFilter());
      list.add(new TeaDawnFilter());
      list.add(new StrawberryFilter());
      list.add(new LimeSodaFilter());
      // This is the largest block in allPresets, appended sixth, after the blend overlays.
      return list;
   }

   /**
    * Returns 27 customizable effects. All but three are dedicated classes with no-argument
    * constructors; the three MaskedBlendEffect rows are configured entirely by their arguments.
    */
   public final List<BaseFilter> customizableEffectPresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new AboveBelowEffect());
      list.add(new BackgroundEffect());
      list.add(new BlurryFrameEffect());
      list.add(new BrushStrokeEffect());
      list.add(new SplashItYourWayPreset());
      list.add(new CircleInSquareEffect());
      list.add(new DoubleExposureBwEffect());
      list.add(new BelowThenAboveFilter());
      list.add(new DrippingEffectPreset());
      list.add(new DoubleExposurePreset());
      list.add(new EverythingChangingEffect());
      list.add(new JanuaryVibesEffect());
      // The MaskedBlendEffect rows 40008, 40026 and 40027 all pass 40003 as their second argument
      // and 1.0F as their last. Only the third argument varies: 2, 2 and 3. They sit in list order
      // rather than id order: 40008 falls among the named effects, and the other two close the
      // list.
      list.add(new MaskedBlendEffect(40008, 40003, 2, 1.0F));
      list.add(new MaterializationEffect());
      list.add(new OutlineBlurryBackgroundEffect());
      list.add(new SmartPhotoBlenderPreset());
      list.add(new TripleExposureEffect());
      list.add(new DecemberVibesEffect());
      list.add(new PhotoBackgroundChangerEffect());
      list.add(new PopArtBackgroundEffect());
      list.add(new ReflectionDayPreset());
      list.add(new WifeItOffPreset());
      list.add(new FeelingInvisibleEffect());
      list.add(new SetMemeUpEffect());
      list.add(new UpsideDownEffect());
      // 40026 and 40027 differ from each other only in the first and third arguments.
      list.add(new MaskedBlendEffect(40026, 40003, 2, 1.0F));
      list.add(new MaskedBlendEffect(40027, 40003, 3, 1.0F));
      return list;
   }

   /**
    * Ids 12001 to 12024, in order, one entry each. OverlayRenderer rows that pass a PorterDuff
    * mode. 12020 passes null, the same form as the plain
    * overlays. 12006 and 12007 are BlendModeEffect entries, and 12022 is a ResourceEffect with a
    * null class argument.
    */
   public final List<BaseFilter> blendOverlayPresets() {
      // Every row here is a new object, even where trendingGroup passes identical arguments
      // (12005, 12006 and 12007).
      List<BaseFilter> list = new ArrayList<>();
      list.add(new OverlayRenderer(12001, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12002, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12003, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12004, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12005, PorterDuff.Mode.OVERLAY, null, false));
      // BlendModeEffect takes only an id and a mode, while OverlayRenderer takes four arguments.
      list.add(new BlendModeEffect(12006, PorterDuff.Mode.OVERLAY));
      list.add(new BlendModeEffect(12007, PorterDuff.Mode.SCREEN));
      list.add(new OverlayRenderer(12008, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12009, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12010, PorterDuff.Mode.OVERLAY, null, false));
      list.add(new OverlayRenderer(12011, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12012, PorterDuff.Mode.OVERLAY, null, false));
      list.add(new OverlayRenderer(12013, PorterDuff.Mode.OVERLAY, null, false));
      list.add(new OverlayRenderer(12014, PorterDuff.Mode.OVERLAY, null, false));
      list.add(new OverlayRenderer(12015, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12016, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12017, PorterDuff.Mode.OVERLAY, null, false));
      list.add(new OverlayRenderer(12018, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12019, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12020, null, null, false));
      list.add(new OverlayRenderer(12021, PorterDuff.Mode.OVERLAY, null, false));
      // Uses the one-argument ResourceEffect constructor, unlike the two-argument form with a
      // blend filter class in colorFilterPresets.
      list.add(new ResourceEffect(12022));
      list.add(new OverlayRenderer(12023, PorterDuff.Mode.SCREEN, null, false));
      list.add(new OverlayRenderer(12024, PorterDuff.Mode.SCREEN, null, false));
      // Of the 21 OverlayRenderer rows, 13 pass SCREEN and 7 pass OVERLAY.
      return list;
   }

   public final PresetGroup faceMontagesGroup() {
      PresetGroup group = new PresetGroup("Face Montages");
      List list = new ArrayList();
      list.add(new FaceMontagePreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 17 fancy filters. The entries with ids 13007 to 13015 pair an id and a label with a
    * filter object from the filters package, which is configured before it is passed on. They are
    * added in the order 13007, 13008, 13013, 13009, 13010, 13011, 13012, 13014, 13015, so list
    * position does not follow id.
    */
   public final List<BaseFilter> fancyFilterPresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new SpiralJigsawPuzzleFilter());
      list.add(new MessyPuzzlePreset());
      list.add(new WhatsThePointsFilter());
      list.add(new MosaicFilter());
      list.add(new PuzzleFilter());
      list.add(new MatrixImageGeneratorFilter());
      // The filters package is written out in full because the simple name MosaicFilter is already
      // imported from the fancyfilter package and used just above. Qualifying is the only way to
      // name the other class in this file.
      list.add(new FilterEffect2(13007, "Circle Mosaic", new filters.CircleMosaicFilter()));
      filters.MosaicFilter mosaicFilter = new filters.MosaicFilter();
      // Randomness 0.3F is the only setting changed on this filter before it is passed to its
      // wrapper.
      mosaicFilter.setRandomness(0.3F);
      list.add(new FilterEffect2(13008, "Mosaic", mosaicFilter));
      list.add(new FilterEffect2(13013, "Bump Filter", new filters.BumpFilter()));
      // The three smear entries differ by their shape: 1, 2 and 3.
      // Only this one also sets the distance and the angle.
      filters.SmearFilter smearLines = new filters.SmearFilter();
      smearLines.setShape(1);
      smearLines.setDistance(25);
      smearLines.setAngle(45.0F);
      list.add(new FilterEffect2(13009, "Smear lines Filter", smearLines));
      filters.SmearFilter smearCircles = new filters.SmearFilter();
      smearCircles.setShape(2);
      list.add(new FilterEffect2(13010, "Smear circle Filter", smearCircles));
      filters.SmearFilter smearSquares = new filters.SmearFilter();
      smearSquares.setShape(3);
      list.add(new FilterEffect2(13011, "Smear square Filter", smearSquares));
      filters.MarbleFilter marbleFilter = new filters.MarbleFilter();
      // The marble filter gets equal x and y scales of 10.0F.
      marbleFilter.setXScale(10.0F);
      marbleFilter.setYScale(10.0F);
      // 13012 and 13014 go through PixelFilterEffect and 13015 through FilterEffect, while the
      // other id-bearing entries use FilterEffect2.
      list.add(new PixelFilterEffect(13012, "Marble Filter", marbleFilter));
      filters.WaterFilter waterFilter = new filters.WaterFilter();
      // Water settings: radius 400, wavelength 50, amplitude 50, phase 1, and a centre at 0.7 on
      // both axes. All of them are set before the filter object is passed to PixelFilterEffect.
      waterFilter.setRadius(400.0F);
      waterFilter.setWavelength(50.0F);
      waterFilter.setPhase(1.0F);
      waterFilter.setAmplitude(50.0F);
      waterFilter.setCentreX(0.7F);
      waterFilter.setCentreY(0.7F);
      list.add(new PixelFilterEffect(13014, "Water Filter", waterFilter));
      list.add(new FilterEffect(13015, "Weave Filter", new filters.WeaveFilter()));
      // The last two entries use no-argument constructors and pass no id here.
      list.add(new NeonFilter());
      list.add(new PixelationFilter());
      return list;
   }

   /**
    * Single-entry group titled "Fashionista", built the same way as aiLooksGroup.
    */
   public final PresetGroup fashionistaGroup() {
      PresetGroup group = new PresetGroup("Fashionista");
      List list = new ArrayList();
      list.add(new FashionistaPreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 5 adjustment presets: four MultiEffectFilter rows with ids 15001 to 15004, each with
    * a command string, and then WarmWatercolorFilter. 15001, 15002 and 15003 pass identical
    * strings, so among them only the id differs. 15004 passes a different string.
    */
   public final List<BaseFilter> adjustPresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new MultiEffectFilter(15001, "@adjust saturation 0 "));
      list.add(new MultiEffectFilter(15002, "@adjust saturation 0 "));
      list.add(new MultiEffectFilter(15003, "@adjust saturation 0 "));
      list.add(new MultiEffectFilter(15004, ""));
      // The only entry without an id argument; it closes the list and the adjust block of
      // allPresets.
      list.add(new WarmWatercolorFilter());
      return list;
   }

   /**
    * Returns 77 tint presets in ascending id order. Each row passes the id, its label, a float and
    * two flags. The first flag is true in twelve rows: 60006, 60008, 60011, 60031, 60033, 60041,
    * 60047, 60048, 60061, 60065, 60072 and 60075. When adding a row, keep the label equal to the
    * id minus 60000, as every current row does.
    */
   public final List<BaseFilter> tintPresets() {
      List<BaseFilter> list = new ArrayList<>();
      // Ids run from 60001 to 60081, with 60007, 60037, 60039 and 60063 absent. The label is
      // always the id minus 60000 as a string, so 60044 gives "44".
      list.add(new TintPreset(60001, "1", 0.85F, false, false));
      list.add(new TintPreset(60002, "2", 0.8F, false, false));
      list.add(new TintPreset(60003, "3", 0.9F, false, false));
      list.add(new TintPreset(60004, "4", 0.83F, false, false));
      list.add(new TintPreset(60005, "5", 0.9F, false, false));
      list.add(new TintPreset(60006, "6", 0.85F, true, false));
      list.add(new TintPreset(60008, "8", 0.85F, true, false));
      list.add(new TintPreset(60009, "9", 0.85F, false, false));
      list.add(new TintPreset(60010, "10", 0.85F, false, false));
      list.add(new TintPreset(60011, "11", 0.85F, true, false));
      list.add(new TintPreset(60012, "12", 0.8F, false, false));
      list.add(new TintPreset(60013, "13", 0.9F, false, false));
      list.add(new TintPreset(60014, "14", 0.9F, false, false));
      list.add(new TintPreset(60015, "15", 0.9F, false, false));
      // The only row whose second flag is true.
      list.add(new TintPreset(60016, "16", 1.0F, false, true));
      list.add(new TintPreset(60017, "17", 0.9F, false, false));
      list.add(new TintPreset(60018, "18", 0.85F, false, false));
      list.add(new TintPreset(60019, "19", 0.85F, false, false));
      list.add(new TintPreset(60020, "20", 0.9F, false, false));
      list.add(new TintPreset(60021, "21", 0.85F, false, false));
      list.add(new TintPreset(60022, "22", 0.9F, false, false));
      list.add(new TintPreset(60023, "23", 0.9F, false, false));
      list.add(new TintPreset(60024, "24", 0.85F, false, false));
      list.add(new TintPreset(60025, "25", 0.9F, false, false));
      list.add(new TintPreset(60026, "26", 0.95F, false, false));
      list.add(new TintPreset(60027, "27", 0.85F, false, false));
      list.add(new TintPreset(60028, "28", 0.9F, false, false));
      list.add(new TintPreset(60029, "29", 0.9F, false, false));
      list.add(new TintPreset(60030, "30", 0.85F, false, false));
      list.add(new TintPreset(60031, "31", 0.9F, true, false));
      list.add(new TintPreset(60032, "32", 0.9F, false, false));
      list.add(new TintPreset(60033, "33", 0.65F, true, false));
      list.add(new TintPreset(60034, "34", 0.9F, false, false));
      list.add(new TintPreset(60035, "35", 0.8F, false, false));
      list.add(new TintPreset(60036, "36", 0.8F, false, false));
      list.add(new TintPreset(60038, "38", 0.8F, false, false));
      // 0.4F is the smallest float in the table; the largest is 1.0F, passed by 60016 and 60052.
      list.add(new TintPreset(60040, "40", 0.4F, false, false));
      list.add(new TintPreset(60041, "41", 0.8F, true, false));
      list.add(new TintPreset(60042, "42", 0.85F, false, false));
      list.add(new TintPreset(60043, "43", 0.8F, false, false));
      list.add(new TintPreset(60044, "44", 0.7F, false, false));
      list.add(new TintPreset(60045, "45", 0.9F, false, false));
      list.add(new TintPreset(60046, "46", 0.9F, false, false));
      list.add(new TintPreset(60047, "47", 0.85F, true, false));
      list.add(new TintPreset(60048, "48", 0.8F, true, false));
      list.add(new TintPreset(60049, "49", 0.8F, false, false));
      list.add(new TintPreset(60050, "50", 0.85F, false, false));
      list.add(new TintPreset(60051, "51", 0.8F, false, false));
      list.add(new TintPreset(60052, "52", 1.0F, false, false));
      list.add(new TintPreset(60053, "53", 0.6F, false, false));
      list.add(new TintPreset(60054, "54", 0.85F, false, false));
      list.add(new TintPreset(60055, "55", 0.85F, false, false));
      list.add(new TintPreset(60056, "56", 0.85F, false, false));
      list.add(new TintPreset(60057, "57", 0.85F, false, false));
      list.add(new TintPreset(60058, "58", 0.85F, false, false));
      list.add(new TintPreset(60059, "59", 0.85F, false, false));
      list.add(new TintPreset(60060, "60", 0.85F, false, false));
      list.add(new TintPreset(60061, "61", 0.9F, true, false));
      list.add(new TintPreset(60062, "62", 0.85F, false, false));
      list.add(new TintPreset(60064, "64", 0.85F, false, false));
      list.add(new TintPreset(60065, "65", 0.85F, true, false));
      list.add(new TintPreset(60066, "66", 0.85F, false, false));
      list.add(new TintPreset(60067, "67", 0.85F, false, false));
      list.add(new TintPreset(60068, "68", 0.85F, false, false));
      list.add(new TintPreset(60069, "69", 0.85F, false, false));
      list.add(new TintPreset(60070, "70", 0.85F, false, false));
      list.add(new TintPreset(60071, "71", 0.85F, false, false));
      list.add(new TintPreset(60072, "72", 0.9F, true, false));
      list.add(new TintPreset(60073, "73", 0.8F, false, false));
      list.add(new TintPreset(60074, "74", 0.7F, false, false));
      list.add(new TintPreset(60075, "75", 0.9F, true, false));
      list.add(new TintPreset(60076, "76", 0.9F, false, false));
      list.add(new TintPreset(60077, "77", 0.85F, false, false));
      list.add(new TintPreset(60078, "78", 0.85F, false, false));
      list.add(new TintPreset(60079, "79", 0.85F, false, false));
      list.add(new TintPreset(60080, "80", 0.98F, false, false));
      list.add(new TintPreset(60081, "81", 0.85F, false, false));
      return list;
   }

   /**
    * Single-entry group; the title string is passed exactly as written.
    */
   public final PresetGroup halfHumanHalfAnimalGroup() {
      PresetGroup group = new PresetGroup("Half-Human Half_Animal");
      List list = new ArrayList();
      list.add(new HalfHumanHalfAnimalPreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 12 classic filters from the app.filter2 package, all built with no-argument
    * constructors and passed no ids.
    */
   public final List<BaseFilter> classicFilterPresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new CueFilter());
      list.add(new NoHiFiFilter());
      list.add(new ValenciagaFilter());
      list.add(new CelsiusFilter());
      list.add(new MavinFilter());
      list.add(new AmaranthFilter());
      list.add(new ClarainFilter());
      list.add(new AileenFilter());
      list.add(new HudsonBayFilter());
      list.add(new DanvilleFilter());
      list.add(new GingamFilter());
      list.add(new GinzoFilter());
      return list;
   }

   /**
    * Joins sixteen list methods into one new list of 554 entries, in the order of the calls below.
    * Group methods are not called, so presets that exist only inside a group are absent: the
    * holiday, Masterpiece, single-entry and Simple Frames Test presets. Each Trending entry has an
    * equal-argument twin here. Every call rebuilds all sixteen source lists, so all 554 presets
    * are constructed again each time.
    */
   public final List<BaseFilter> allPresets() {
      List<BaseFilter> list = new ArrayList<>();
      // Reading through INSTANCE rather than this gives the same result for any receiver, since no
      // method uses instance state.
      PresetCatalog catalog = INSTANCE;
      // Block sizes in call order: 63, 17, 27, 19, 24, 95, 28, 18, 12, 77, 69, 17, 5, 37, 31 and
      // 15, which add up to 554.
      list.addAll(catalog.smartFilterPresets());
      list.addAll(catalog.aiCartoonPortraitPresets());
      list.addAll(catalog.customizableEffectPresets());
      list.addAll(catalog.artBackgroundPresets());
      list.addAll(catalog.blendOverlayPresets());
      list.addAll(catalog.colorFilterPresets());
      list.addAll(catalog.overlayEffectPresets());
      list.addAll(catalog.intensityPresets());
      list.addAll(catalog.classicFilterPresets());
      list.addAll(catalog.tintPresets());
      // The twelve frame ids that framePresets skips are not made up elsewhere in this list; they
      // exist only as SimpleFramePreset rows in simpleFramesTestGroup.
      list.addAll(catalog.framePresets());
      list.addAll(catalog.fancyFilterPresets());
      list.addAll(catalog.adjustPresets());
      list.addAll(catalog.plainOverlayPresets());
      list.addAll(catalog.collagePresets());
      list.addAll(catalog.shapeCollagePresets());
      return list;
   }

   public final PresetGroup makeoverGroup() {
      PresetGroup group = new PresetGroup("Makeover");
      List list = new ArrayList();
      list.add(new MakeoverPreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Builds the group under the title string exactly as written. It holds 50 effects: 49 from
    * app.effect.preset and SoftFocusEffect from the masterpiece package. No list method builds
    * these classes, so allPresets does not contain them.
    */
   public final PresetGroup masterpieceGroup() {
      PresetGroup group = new PresetGroup("Materpiece");
      List list = new ArrayList();
      list.add(new NothingToHideFilter());
      list.add(new SweetToothEffect());
      list.add(new OranginalEffect());
      list.add(new SalmonberryFilter());
      list.add(new LightnessOfBeingFilter());
      list.add(new ThrillerFilter());
      list.add(new IntoTheBlueEffect());
      list.add(new DimLightEffect());
      list.add(new FreshAquarelleEffect());
      list.add(new InvisibleThreadEffect());
      list.add(new WeightlessnessEffect());
      list.add(new AllClearNowEffect());
      list.add(new SandsOfTimeFilter());
      list.add(new RedTideEffect());
      list.add(new OnAClearDayFilter());
      list.add(new HomeSweetHomeFilter());
      list.add(new ColourSplashEffect());
      list.add(new HappyDaysFilter());
      list.add(new FirestormEffect());
      list.add(new CodeRougeEffect());
      list.add(new OldAsNewFilter());
      list.add(new YellowBrickRadFilter());
      list.add(new AutumnCalmEffect());
      list.add(new MeltingRealityFilter());
      list.add(new InflammableEffect());
      list.add(new ViridianFilter());
      list.add(new LivingInTheMomentEffect());
      list.add(new SaltedCaramelFilter());
      list.add(new WhereGrassIsGreenerEffect());
      list.add(new JustBeCoolFilter());
      list.add(new SmudgedLinesEffect());
      list.add(new LilyOfTheValleyEffect());
      list.add(new VanishingDreamsFilter());
      list.add(new PatchPatchEffect());
      list.add(new GreenAndGoFilter());
      list.add(new MatteArtEffect());
      list.add(new PurpleBreezeEffect());
      list.add(new HopeSpringsEternalEffect());
      list.add(new OrangeEffect());
      list.add(new SoftFocusEffect());
      list.add(new WoodCarvingFilter());
      list.add(new TesseraeEffect());
      list.add(new LiquidBlueEffect());
      list.add(new TexturedIndioFilter());
      list.add(new VivaLaLemonEffect());
      list.add(new RoughDiamondFilter());
      list.add(new LavenderMallowFilter());
      list.add(new PurityEffect());
      list.add(new PurpleAquaArtEffect());
      list.add(new WickerworkMosaicFilter());
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 31 collage presets. Most are dedicated classes with no-argument constructors. Three
    * rows take their layout from arguments: the first, the third and the filmstrip row. The first
    * and the third pass their id twice, as both first and last argument (17004 and 17017).
    */
   public final List<BaseFilter> collagePresets() {
      List<BaseFilter> list = new ArrayList<>();
      // The arguments are two sizes of 2500, two Kotlin IntRanges (0..1, and the single value
      // 2..2, both inclusive) and three ColorStop rows collected by CollectionsKt.arrayListOf. The
      // first two ColorStops differ only in their third argument, 0.033F against 0.517F. The third
      // uses the six-argument form with PorterDuff SRC_IN.
      list.add(new MultipleCollageOverlayCommonPreset(17004, 2500, 2500, new IntRange(0, 1), new IntRange(2, 2), CollectionsKt.arrayListOf(new ColorStop(0.45F, 0.9F, 0.033F, 0.05F), new ColorStop(0.45F, 0.9F, 0.517F, 0.05F), new ColorStop(1.0F, 1.0F, 0.0F, 0.0F, 0.0F, PorterDuff.Mode.SRC_IN)), 17004));
      list.add(new FrameComposer());
      // Four ColorStops, each with 0.45F as its first two arguments. Their last two arguments take
      // each pairing of 0.033F and 0.517F once; for example, the second row is 0.517F then 0.033F.
      list.add(new FilterPreset(17017, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop(0.45F, 0.45F, 0.033F, 0.033F), new ColorStop(0.45F, 0.45F, 0.517F, 0.033F), new ColorStop(0.45F, 0.45F, 0.033F, 0.517F), new ColorStop(0.45F, 0.45F, 0.517F, 0.517F)), 17017));
      list.add(new Template17010());
      list.add(new PortraitLayoutB());
      list.add(new IndexedLayoutA());
      list.add(new PortraitLayoutA());
      list.add(new SoftGlowPreset());
      list.add(new CollageFilter());
      list.add(new WarmPreset());
      list.add(new GridLayoutB());
      list.add(new GridLayoutA());
      list.add(new FramedLayout());
      list.add(new RotatedLayout());
      list.add(new SkewLayout());
      list.add(new TheHexagonPreset());
      list.add(new VintagePreset());
      list.add(new Template17011());
      list.add(new Template17013());
      list.add(new FrameComposer2());
      list.add(new PortraitLayoutC());
      list.add(new Template17015());
      // The frame drawable and the value 1080 are passed in as arguments rather than fixed inside
      // a dedicated class.
      list.add(new FilmstripGenerator(R.drawable.filmstrip_frame, 1080));
      list.add(new Template17019());
      list.add(new Template17020());
      list.add(new Template17028());
      list.add(new Template17029());
      list.add(new Template17031());
      list.add(new StackLayout());
      list.add(new ComicLayout());
      list.add(new ZigzagLayout());
      // The last three rows come from the collage package, not app.collage, and are built with
      // no-argument constructors.
      return list;
   }

   /**
    * Single-entry group titled "New Reality".
    */
   public final PresetGroup newRealityGroup() {
      PresetGroup group = new PresetGroup("New Reality");
      List list = new ArrayList();
      list.add(new NewRealityPreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Together the two loops yield 90001 through 90038 in ascending order with only 90022 missing:
    * 37 presets, all with a null mode.
    */
   public final List<BaseFilter> plainOverlayPresets() {
      List<BaseFilter> list = new ArrayList<>();

      // 90022 has no preset.
      for(int i = 1; i < 29; ++i) {
         if (i != 22) {
            list.add(new OverlayRenderer(i + 90000, null, null, false));
         }
      }

      // No skip in this loop: i = 29 yields 90029, and the last pass, i = 38, yields 90038.
      for(int i = 29; i < 39; ++i) {
         list.add(new OverlayRenderer(i + 90000, null, null, false));
      }

      return list;
   }

   /**
    * Single-entry group titled "Photo Props"; petPhotoPropsGroup below follows the same pattern
    * with a different preset class.
    */
   public final PresetGroup photoPropsGroup() {
      PresetGroup group = new PresetGroup("Photo Props");
      List list = new ArrayList();
      list.add(new PhotoPropsPreset());
      group.setPresets(list);
      return group;
   }

   public final PresetGroup petPhotoPropsGroup() {
      PresetGroup group = new PresetGroup("Photo Props for Pets");
      List list = new ArrayList();
      list.add(new PetPhotoPropsPreset());
      group.setPresets(list);
      return group;
   }

   /**
    * Returns 15 shape-collage presets, each built with a no-argument constructor, in the order
    * added. This is the last block that allPresets appends.
    */
   public final List<BaseFilter> shapeCollagePresets() {
      List<BaseFilter> list = new ArrayList<>();
      list.add(new ShapeCollage50001Preset());
      list.add(new CircleCollage());
      list.add(new ShapeCollage50003Preset());
      list.add(new HexagonCollage());
      list.add(new ShapeCollagePreset50005());
      list.add(new SquareCollage());
      list.add(new ShapeCollage50007Preset());
      list.add(new ShapeCollage50008Preset());
      list.add(new ShapeCollagePreset50009());
      list.add(new LeafCollage());
      list.add(new ShapeCollagePreset50011());
      list.add(new ShapeCollagePreset50012());
      list.add(new DropCollage());
      list.add(new ShapeCollageOverlay50014Preset());
      list.add(new ShapeCollage50015Preset());
      return list;
   }

   /**
    * Returns 69 FrameItemPreset rows, all with 1.0F, built in three runs. The first is ids 11050
    * to 11089 (40 rows), the second 11027 to 11041 (15 rows), and the third 11001 to 11026 minus
    * twelve listed ids (14 rows). The list is therefore not in ascending id order, and ids 11042
    * to 11049 are not built.
    */
   public final List<BaseFilter> framePresets() {
      List<BaseFilter> list = new ArrayList<>();

      // i runs from 50 to 89, so the first row is 11050 and the last row of this run is 11089.
      for(int i = 50; i < 90; ++i) {
         list.add(new FrameItemPreset(i + 11000, 1.0F));
      }

      for(int i = 27; i < 42; ++i) {
         list.add(new FrameItemPreset(i + 11000, 1.0F));
      }

      // The listed frame ids below 27 are left out.
      for(int i = 1; i < 27; ++i) {
         // i is boxed to an Integer, and ArraysKt.contains compares elements with equals, so the
         // boxed value matches the array's literals. For example, i = 5 is found and skipped,
         // while i = 7 is kept and becomes 11007. The twelve skipped ids are exactly those that
         // simpleFramesTestGroup builds as SimpleFramePreset.
         if (!ArraysKt.contains(new Integer[]{5, 6, 9, 11, 12, 14, 15, 16, 17, 19, 20, 21}, i)) {
            list.add(new FrameItemPreset(i + 11000, 1.0F));
         }
      }

      return list;
   }

   /**
    * Builds the "Simple Frames Test" group. It starts with twelve SimpleFramePreset rows, for the
    * same twelve ids that framePresets leaves out, then adds blank, collage-frame, template and
    * transparent entries. BlankFramePreset is added three times, and one CollageTemplate row
    * appears twice with identical arguments; each add creates a separate object.
    */
   public final PresetGroup simpleFramesTestGroup() {
      PresetGroup group = new PresetGroup("Simple Frames Test");
      List list = new ArrayList();
      // In every SimpleFramePreset row the third and fifth arguments match, as do the fourth and
      // sixth, and the last is 1.0F. For example, 11009 passes 0.193F, 0.199F, 0.193F and 0.199F.
      list.add(new SimpleFramePreset(11005, 0.76F, 0.113F, 0.113F, 0.113F, 0.113F, 1.0F));
      list.add(new SimpleFramePreset(11006, 0.76F, 0.113F, 0.113F, 0.113F, 0.113F, 1.0F));
      list.add(new SimpleFramePreset(11009, 0.65F, 0.193F, 0.199F, 0.193F, 0.199F, 1.0F));
      list.add(new SimpleFramePreset(11011, 0.676F, 0.161F, 0.164F, 0.161F, 0.164F, 1.0F));
      list.add(new SimpleFramePreset(11012, 0.69F, 0.156F, 0.156F, 0.156F, 0.156F, 1.0F));
      list.add(new SimpleFramePreset(11014, 0.788F, 0.106F, 0.106F, 0.106F, 0.106F, 1.0F));
      list.add(new SimpleFramePreset(11015, 0.728F, 0.136F, 0.154F, 0.136F, 0.154F, 1.0F));
      list.add(new SimpleFramePreset(11016, 0.49F, 0.256F, 0.17F, 0.256F, 0.17F, 1.0F));
      list.add(new SimpleFramePreset(11017, 0.83F, 0.085F, 0.085F, 0.085F, 0.085F, 1.0F));
      list.add(new SimpleFramePreset(11019, 0.74F, 0.13F, 0.13F, 0.13F, 0.13F, 1.0F));
      list.add(new SimpleFramePreset(11020, 0.695F, 0.152F, 0.152F, 0.152F, 0.152F, 1.0F));
      list.add(new SimpleFramePreset(11021, 0.805F, 0.097F, 0.097F, 0.097F, 0.097F, 1.0F));
      list.add(new BlankFramePreset());
      // Each CollageFramePreset row passes a name, a CropType value, a drawable and then seven
      // floats. In all three rows the second and fifth floats are either opposites or both zero;
      // here they are -6.5F and 6.5F.
      list.add(new CollageFramePreset("Demo", CropType.RATIO_43.getValue(), R.drawable.two_frame_with_angle, 2.3333333F, -6.5F, 0.028571429F, 0.2F, 6.5F, 0.5057143F, 0.028571429F));
      list.add(new CollageFramePreset("Valentines Day Collage", CropType.SQUARE.getValue(), R.drawable.valentines_day_collage, 2.218935F, 0.0F, 0.033777777F, 0.033777777F, 0.0F, 0.51555556F, 0.51555556F));
      list.add(new CollageFramePreset("demo two frame 2", CropType.SQUARE.getValue(), R.drawable.test_two_frame_2, 2.0F, -10.0F, 0.02F, 0.02F, 10.0F, 0.4F, 0.4F));
      // Each CollageTemplate row takes ten floats after the drawable. In both distinct rows the
      // second, fifth and eighth floats are -10.0F, 0.0F and 10.0F.
      list.add(new CollageTemplate("Demo Threed Frame With Angle", CropType.SQUARE.getValue(), R.drawable.three_frame, 3.0F, -10.0F, 0.016666668F, 0.016666668F, 0.0F, 0.35F, 0.30416667F, 10.0F, 0.5833333F, 0.5833333F));
      list.add(new CollageTemplate("Demo 2 Threed Frame With Angle", CropType.RATIO_34.getValue(), R.drawable.three_frame_2, 4.0F, -10.0F, 0.05666667F, 0.07111111F, 0.0F, 0.375F, 0.05722222F, 10.0F, 0.6388889F, 0.07111111F));
      list.add(new BlankFramePreset());
      // TransparentCollage is built with no arguments and appears only in this group.
      list.add(new TransparentCollage());
      list.add(new CollageTemplate("Demo 2 Threed Frame With Angle", CropType.RATIO_34.getValue(), R.drawable.three_frame_2, 4.0F, -10.0F, 0.05666667F, 0.07111111F, 0.0F, 0.375F, 0.05722222F, 10.0F, 0.6388889F, 0.07111111F));
      list.add(new BlankFramePreset());
      group.setPresets(list);
      return group;
   }
}
